/*
 * Enumerates card orientations parsed from API strings.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

enum class CardFormat {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN;

    companion object Companion {
        /**
         * Unlike the action button parsers, this one takes a non-null string, and unmatched values
         * give UNKNOWN.
         */
        fun fromApiString(apiString: String) = when (apiString) {
            "portrait" -> PORTRAIT
            "landscape" -> LANDSCAPE
            else -> UNKNOWN
        }
    }
}
