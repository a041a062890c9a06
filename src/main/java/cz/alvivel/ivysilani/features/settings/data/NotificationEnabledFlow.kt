/*
 * Wraps a Preferences flow as a Boolean flow of whether notifications are on, resolving each
 * snapshot through NotificationEnabledFlowCollector.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationEnabledFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource
) : Flow<Boolean> {
    /**
     * A new collector wrapper is made for each collect call, and it shares only the source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(NotificationEnabledFlowCollector(collector, source))
}
