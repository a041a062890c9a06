/*
 * Parses a show image theme from an API string, defaulting to DARK.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

enum class ShowImagesTheme {
    LIGHT,
    DARK,
    ;

    companion object {
        fun fromApiString(apiString: String?): ShowImagesTheme {
            // Only the exact "light" gives LIGHT; null, "Light" or anything else gives DARK.
            return if (apiString == "light") LIGHT else DARK
        }
    }
}
