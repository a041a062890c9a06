package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Confirmation is a user action, so interaction is true; it sends no parameters.
 */
class DeleteAccountConfirmedEvent : AnalyticsEvent(
    type = "user_delete_confirmation",
    interaction = true,
) {

    override val customParameters: Map<String, String>
        get() = mapOf()
}
