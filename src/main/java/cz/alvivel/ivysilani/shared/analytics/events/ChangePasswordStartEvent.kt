/*
 * Password-change start event: a user interaction with no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class ChangePasswordStartEvent : AnalyticsEvent(
    "user_password_set_start",
    true
) {
    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
