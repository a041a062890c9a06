/*
 * Turns each Preferences snapshot from the upstream flow into a Boolean auto-play flag, read
 * through the key held by the data source.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoPlayEnabledFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: SettingsPrefsDataSource
) : Flow<Boolean> {
    /**
     * Repeats are not filtered, so every upstream snapshot yields an emission even when the flag
     * is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            // Auto-play is enabled unless explicitly stored otherwise
            collector.emit(preferences[dataSource.autoPlayEnabledSettings] ?: true)
        }
    }
}
