/*
 * Non-interactive event for the signup validation step, sent with no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class RegistrationEmailPendingEvent : AnalyticsEvent(
    name = "user_signup_validation",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> = emptyMap()
}
