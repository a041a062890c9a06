package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Event for when a user logs in.
 */
class LoginSuccessEvent : AnalyticsEvent(
    name = "user_login_success",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // Only the event name is reported, with no custom parameters.
        return mapOf()
    }
}
