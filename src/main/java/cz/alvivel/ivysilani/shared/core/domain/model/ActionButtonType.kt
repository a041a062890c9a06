/*
 * Enumerates action button styles parsed from API strings.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

enum class ActionButtonType {
    INVERTED,
    PRIMARY,
    SECONDARY,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Primary" or null gives UNKNOWN instead of
         * failing.
         */
        fun fromApiString(apiString: String?) = when (apiString) {
            "secondary" -> SECONDARY
            "primary" -> PRIMARY
            "inverted" -> INVERTED
            else -> UNKNOWN
        }
    }
}
