/*
 * Sends the login flag as the text "true" or "false" under user_logged.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class UserLoggedUserProperty(val logged: Boolean) : AnalyticsUserProperty(
    name = "user_logged",
    value = logged.toString(),
)
