/*
 * Converts each Preferences snapshot from the upstream flow into a DarkMode value, looking up the
 * stored id through the data source's key.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DarkModeSettingFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: SettingsPrefsDataSource
) : Flow<DarkMode> {
    override suspend fun collect(collector: FlowCollector<DarkMode>) {
        // A missing key yields a null id, which is handed to findById unchanged to resolve the
        // mode.
        upstream.collect { preferences ->
            collector.emit(DarkMode.findById(preferences[dataSource.keyDarkModeSetting]))
        }
    }
}
