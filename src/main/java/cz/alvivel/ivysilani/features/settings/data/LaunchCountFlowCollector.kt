/*
 * Reads the launch count key from each Preferences snapshot and passes the value to the wrapped
 * collector.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LaunchCountFlowCollector(
    private val collector: FlowCollector<Int>,
    private val source: SettingsPrefsDataSource
) : FlowCollector<Preferences> {
    /**
     * An absent key counts as 0, so a snapshot without the key still emits a value.
     */
    override suspend fun emit(it: Preferences) =
        collector.emit(it[source.launchCountSetting] ?: 0)
}
