/*
 * Account deletion start event: a user interaction with no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class DeleteAccountClickedEvent : AnalyticsEvent(
    "user_delete_start",
    true
) {
    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
