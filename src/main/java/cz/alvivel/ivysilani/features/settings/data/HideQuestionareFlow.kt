/*
 * Exposes, for a given id, a Boolean flow that maps each upstream Preferences snapshot through
 * HideQuestionareFlowCollector.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HideQuestionareFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource,
    private val id: String
) : Flow<Boolean> {
    /**
     * Each collect call wraps the given collector afresh, so collectors share nothing but the
     * source and id.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(HideQuestionareFlowCollector(collector, source, id))
}
