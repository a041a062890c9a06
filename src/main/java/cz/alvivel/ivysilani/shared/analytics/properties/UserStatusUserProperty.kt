/*
 * Maps the login flag to "member" or "anonymous" under user_status.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class UserStatusUserProperty(val logged: Boolean) : AnalyticsUserProperty(
    name = "user_status",
    value = if (logged) "member" else "anonymous",
)
