package cz.alvivel.ivysilani.features.settings.domain.model

import kotlinx.coroutines.flow.Flow

/**
 * One Flow per setting; the element types are non-null, unlike the nullable fields of Settings,
 * but for the custom server url, which is null until one is saved.
 */
data class SettingsStreams(
        val darkModeStream: Flow<DarkMode>,
        val subtitlesSettingStream: Flow<SubtitlesSetting>,
        val soundSettingStream: Flow<SoundSetting>,
        val videoQualityStream: Flow<VideoQuality>,
        val notificationsSettingStream: Flow<Boolean>,
        val autoPlaySettingStream: Flow<Boolean>,
        val customServerUrlStream: Flow<String?>,
)
