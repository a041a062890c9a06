/*
 * Maps an API show type string to a ShowType value.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

enum class ShowType {
    MAGAZINE,
    MOVIE,
    SERIES,
    UNKNOWN,
    ;

    companion object {
        fun fromApiString(apiString: String): ShowType {
            // Matching is exact and case-sensitive, so "Series" or any unlisted string gives
            // UNKNOWN.
            return when (apiString) {
                "series" -> SERIES
                "magazine" -> MAGAZINE
                "movie" -> MOVIE
                else -> UNKNOWN
            }
        }
    }
}
