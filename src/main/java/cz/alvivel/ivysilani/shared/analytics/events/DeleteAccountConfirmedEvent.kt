/*
 * Analytics event for a confirmed account deletion; it carries no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class DeleteAccountConfirmedEvent : AnalyticsEvent(
    name = "user_delete_confirmation",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
