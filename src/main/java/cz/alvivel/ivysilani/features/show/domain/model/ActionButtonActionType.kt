package cz.alvivel.ivysilani.features.show.domain.model

/**
 * Enum representing the action type for action buttons. This is converted from the
 * string values used in the API response.
 */
enum class ActionButtonActionType {
    GO_TO_EPISODE,
    NONE,
    PLAY,
    SCROLL_TO_EPISODES,
    UNKNOWN;

    companion object {
        /**
         * Converts an actionType string from the API to the corresponding enum value.
         */
        fun fromApiString(apiString: String?): ActionButtonActionType {
            // Matching is exact and case-sensitive. Null, unrecognised or differently cased
            // strings all map to UNKNOWN instead of throwing.
            return when (apiString) {
                "GoToEpisode" -> GO_TO_EPISODE
                "None" -> NONE
                "Play" -> PLAY
                "ScrollToEpisodes" -> SCROLL_TO_EPISODES
                else -> UNKNOWN
            }
        }
    }
}
