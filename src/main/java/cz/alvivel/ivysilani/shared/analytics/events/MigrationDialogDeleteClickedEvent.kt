/*
 * Builds the analytics event logged when the migration dialog's delete option is clicked, reported
 * under a shared generic event name.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class MigrationDialogDeleteClickedEvent: AnalyticsEvent(
    "general_custom_event",
    false
) {
    override fun getCustomParameters(): Map<String, String> {
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "alert",
            "custom_param3" to "Přenést oblíbené?",
            "custom_param4" to "Smazat"
        )
    }
}
