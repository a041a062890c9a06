/*
 * Analytics event for a successful account deletion; no custom parameters are sent.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class DeleteAccountSuccessEvent : AnalyticsEvent(
    name = "user_delete_success",
    interaction = false,
) {

    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
