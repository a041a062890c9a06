/*
 * Builds the analytics event for the migration dialog being shown, with action "show" and only
 * three custom parameters, so there is no custom_param4.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class MigrationDialogShownEvent: AnalyticsEvent(
    "general_custom_event",
    false
) {
    override fun getCustomParameters(): Map<String, String> {
        return mapOf(
            "custom_param1" to "show",
            "custom_param2" to "alert",
            "custom_param3" to "Přenést oblíbené?",
        )
    }
}
