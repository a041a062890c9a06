/*
 * Resolves each Preferences snapshot to a SoundSetting and forwards it downstream.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import kotlinx.coroutines.flow.FlowCollector

class SoundSettingFlowCollector(
    private val collector: FlowCollector<SoundSetting>,
    private val source: SettingsPrefsDataSource
) : FlowCollector<Preferences> {
    /**
     * A missing key passes null into findById, which decides the fallback. emit suspends until the
     * downstream collector finishes.
     */
    override suspend fun emit(it: Preferences) =
        collector.emit(SoundSetting.findById(it[source.keySoundSetting]))
}
