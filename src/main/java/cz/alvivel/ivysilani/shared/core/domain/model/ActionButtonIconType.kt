/*
 * Enumerates action button icons parsed from API strings.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

enum class ActionButtonIconType {
    PLAY,
    PLAY_CROSSED,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or any unlisted string gives UNKNOWN.
         */
        fun fromApiString(apiString: String?) = when (apiString) {
            "play" -> PLAY
            "playCrossed" -> PLAY_CROSSED
            else -> UNKNOWN
        }
    }
}
