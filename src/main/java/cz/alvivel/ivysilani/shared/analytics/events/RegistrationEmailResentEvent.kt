package cz.alvivel.ivysilani.shared.analytics.events

/**
 * No custom parameters; the event name alone identifies this step.
 */
class RegistrationEmailResentEvent : AnalyticsEvent(
    eventName = "user_signup_validation_resend",
    isCT4 = true,
) {
    override fun getCustomParameters(): Map<String, String> = emptyMap()
}
