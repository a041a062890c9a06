/*
 * Exposes the stored custom server URL base as a flow of nullable strings, emitting once per
 * upstream Preferences snapshot.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomServerUrlBaseFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: SettingsPrefsDataSource
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // No default is applied here, so a missing key emits null.
        upstream.collect { preferences ->
            collector.emit(preferences[dataSource.customServerUrlSetting])
        }
    }
}
