/*
 * Maps API action strings for homepage buttons to a closed set of action kinds, with UNKNOWN as
 * the catch-all.
 */
package cz.alvivel.ivysilani.features.home.domain.model

enum class ActionButtonHomepageActionType {
    GO_TO_EPISODE,
    GO_TO_PROGRAMME,
    GO_TO_BROADCAST,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or "goToEpisode" yields UNKNOWN.
         */
        fun fromApiString(apiString: String?): ActionButtonHomepageActionType =
            when (apiString) {
                "GoToEpisode" -> GO_TO_EPISODE
                "GoToProgramme" -> GO_TO_PROGRAMME
                "GoToBroadcast" -> GO_TO_BROADCAST
                else -> UNKNOWN
            }
    }
}
