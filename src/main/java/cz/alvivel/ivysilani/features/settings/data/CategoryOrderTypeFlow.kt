/*
 * Maps each Preferences snapshot from the upstream flow to a CategoryOrderType by reading the
 * stored id under the data source's key.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryOrderTypeFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: SettingsPrefsDataSource
) : Flow<CategoryOrderType> {
    override suspend fun collect(collector: FlowCollector<CategoryOrderType>) {
        // The looked-up id is null when the key was never written; findById receives it as is and
        // picks the resulting type.
        upstream.collect { preferences ->
            collector.emit(CategoryOrderType.findById(preferences[dataSource.keyCategoryOrderTypeSettings]))
        }
    }
}
