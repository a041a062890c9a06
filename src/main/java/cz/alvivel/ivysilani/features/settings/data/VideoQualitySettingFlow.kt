/*
 * Turns a Preferences flow into VideoQuality values. On each upstream emission it reads
 * SettingsPrefsDataSource's video-quality key and converts the entry with VideoQuality.findById.
 */
package cz.alvivel.ivysilani.features.settings.data

import androidx.datastore.preferences.core.Preferences

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoQualitySettingFlow(
    private val upstream: Flow<Preferences>,
    private val source: SettingsPrefsDataSource
) : Flow<VideoQuality> {
    override suspend fun collect(collector: FlowCollector<VideoQuality>) {
        // Every upstream emission produces one emission here, even when the quality is unchanged,
        // because nothing filters out repeats.
        upstream.collect { preferences ->
            val setting = VideoQuality.findById(preferences[source.keyVideoQualitySetting])
            collector.emit(setting)
        }
    }
}
