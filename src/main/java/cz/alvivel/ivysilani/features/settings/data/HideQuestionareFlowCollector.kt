/*
 * Turns each Preferences snapshot into one Boolean by reading a key built from the source's prefix
 * plus the id, then forwards it downstream.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class HideQuestionareFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val source: SettingsPrefsDataSource,
    private val id: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields false. For example, prefix "p_" with id "7" reads
     * booleanPreferencesKey("p_7"). The key is rebuilt on every emission.
     */
    override suspend fun emit(it: Preferences) =
        collector.emit(
            it[booleanPreferencesKey(source.questionaryHideSettingPrefix + id)] ?: false
        )
}
