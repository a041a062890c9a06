package cz.alvivel.ivysilani.shared.analytics.events

/**
 * No custom parameters; the event name alone identifies this step.
 */
class RegistrationEmailPendingEvent : AnalyticsEvent(
    eventName = "user_signup_validation",
    isCT4 = false,
) {
    override fun getCustomParameters(): Map<String, String> = emptyMap()
}
