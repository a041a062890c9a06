/*
 * Builds the analytics event for a click on the migration dialog's migrate option; it differs from
 * the delete event only in custom_param4.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class MigrationDialogMigrateClickedEvent: AnalyticsEvent(
    "general_custom_event",
    false
) {
    override fun getCustomParameters(): Map<String, String> {
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "alert",
            "custom_param3" to "Přenést oblíbené?",
            "custom_param4" to "Ano, chci je přesunout"
        )
    }
}
