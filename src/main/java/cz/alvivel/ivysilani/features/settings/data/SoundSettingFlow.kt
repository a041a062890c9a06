/*
 * Presents the stored sound preference as a flow of SoundSetting, handing each Preferences
 * snapshot to SoundSettingFlowCollector.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoundSettingFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource
) : Flow<SoundSetting> {
    /**
     * Each collect subscribes to upstream anew, so two collectors get independent streams driven
     * by the same upstream.
     */
    override suspend fun collect(collector: FlowCollector<SoundSetting>) =
        upstream.collect(SoundSettingFlowCollector(collector, source))
}
