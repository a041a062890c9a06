/*
 * Name-change submit event: a user interaction with no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class ChangeNameSubmittedEvent : AnalyticsEvent(
    "user_name_set_submit",
    true
) {
    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
