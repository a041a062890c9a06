/*
 * Adapts a Preferences flow into an Int flow of the launch count, handing each snapshot to
 * LaunchCountFlowCollector.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchCountFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource
) : Flow<Int> {
    /**
     * Every upstream snapshot produces exactly one downstream Int, and upstream waits until the
     * downstream collector accepts it.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        upstream.collect(LaunchCountFlowCollector(collector, source))
}
