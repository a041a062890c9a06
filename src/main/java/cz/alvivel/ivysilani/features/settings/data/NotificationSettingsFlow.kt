/*
 * Maps a Preferences flow to NotificationUiOption values, one per snapshot, by handing every
 * upstream emission to NotificationSettingsFlowCollector along with the settings source.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import cz.alvivel.ivysilani.features.my.domain.NotificationUiOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource
) : Flow<NotificationUiOption> {
    /**
     * Emission order follows upstream directly. No buffering or distinct filtering happens here,
     * so repeated equal values pass through.
     */
    override suspend fun collect(collector: FlowCollector<NotificationUiOption>) =
        upstream.collect(NotificationSettingsFlowCollector(collector, source))
}
