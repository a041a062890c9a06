/*
 * Emits one Boolean per Preferences snapshot, preferring the stored notifications flag.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationEnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val source: SettingsPrefsDataSource
) : FlowCollector<Preferences> {
    /**
     * When no flag is stored, the answer comes from hasNotificationPermission on the source's
     * context. This is checked again on every snapshot, so the result can change without the key
     * being written.
     */
    override suspend fun emit(it: Preferences) =
        collector.emit(
            it[source.notificationsEnabledSettings]
                ?: source.hasNotificationPermission(source.context)
        )
}
