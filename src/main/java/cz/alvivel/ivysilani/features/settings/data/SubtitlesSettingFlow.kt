/*
 * Turns a Preferences flow into SubtitlesSetting values. On each upstream emission it reads the
 * entry under SettingsPrefsDataSource's subtitles key and converts it with
 * SubtitlesSetting.findById. Nothing is read until collect is called.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubtitlesSettingFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource,
) : Flow<SubtitlesSetting> {
    override suspend fun collect(collector: FlowCollector<SubtitlesSetting>) {
        upstream.collect { preferences ->
            val setting: SubtitlesSetting = SubtitlesSetting.findById(preferences[source.keySubtitlesSetting])
            collector.emit(setting)
        }
    }
}
