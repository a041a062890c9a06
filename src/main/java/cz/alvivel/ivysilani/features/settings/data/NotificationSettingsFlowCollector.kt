/*
 * Converts each Preferences snapshot into a NotificationUiOption by looking up the stored
 * notification settings key.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import cz.alvivel.ivysilani.features.my.domain.NotificationUiOption
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsFlowCollector(
    private val collector: FlowCollector<NotificationUiOption>,
    private val source: SettingsPrefsDataSource
) : FlowCollector<Preferences> {
    /**
     * The stored value is null when the key is absent. findById receives it unchanged, so the
     * handling of a missing value lies there.
     */
    override suspend fun emit(it: Preferences) =
        collector.emit(NotificationUiOption.findById(it[source.keyNotificationSettings]))
}
