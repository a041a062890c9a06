/*
 * Interactive event for resending the signup validation email; it carries no parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class RegistrationEmailResentEvent : AnalyticsEvent(
    name = "user_signup_validation_resend",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> = emptyMap()
}
