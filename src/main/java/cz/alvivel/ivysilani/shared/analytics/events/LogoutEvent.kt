package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.domain.errors.GraphQlUserStatus
import cz.alvivel.ivysilani.shared.domain.model.UserStatus

/**
 * Event for when a user logs out.
 */
class LogoutEvent(
    /** Status that caused the logout, `null` for a manual logout. */
    val error: UserStatus? = null,
) : AnalyticsEvent(
    name = "user_logout",
    interaction = with(error) {
        /**
         * A manual logout (no status) is an interaction, and any status-driven logout is not.
         */
        this == null // is an interaction if no status
    }
) {
    override fun getCustomParameters(): Map<String, String> {
        // A null status is reported as "manualMode".
        return mapOf(
            "custom_param1" to (error?.toAnalyticsTitle() ?: "manualMode"),
        )
    }
}

/**
 * Statuses not listed map to an empty string, so custom_param1 is then sent blank.
 */
fun UserStatus.toAnalyticsTitle(): String {
    return when (status) {
        GraphQlUserStatus.TOKEN_EXPIRED -> "sessionExpired"
        GraphQlUserStatus.USER_DOES_NOT_EXIST -> "accountDeleted"
        GraphQlUserStatus.USER_CHANGED_PASSWORD -> "passwordChanged"
        GraphQlUserStatus.NOT_AUTHENTICATED -> "noUserLoggedIn"
        else -> ""
    }
}
