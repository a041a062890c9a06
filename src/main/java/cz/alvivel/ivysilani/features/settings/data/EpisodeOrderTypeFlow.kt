/*
 * Maps each Preferences snapshot from the upstream flow to an EpisodeOrderType, reading the stored
 * id under the key the data source provides.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EpisodeOrderTypeFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: SettingsPrefsDataSource
) : Flow<EpisodeOrderType> {
    override suspend fun collect(collector: FlowCollector<EpisodeOrderType>) {
        // Every upstream snapshot causes one emission, and a null id from an absent key is passed
        // straight to findById to choose the order.
        upstream.collect { preferences ->
            collector.emit(EpisodeOrderType.findById(preferences[dataSource.keyEpisodeOrderTypeSettings]))
        }
    }
}
