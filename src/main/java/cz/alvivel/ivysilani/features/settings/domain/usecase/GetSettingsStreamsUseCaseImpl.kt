/*
 * Gathers the settings flows from the repository into one SettingsStreams value, so that a caller
 * gets every setting stream from a single call. Nothing is collected here. Each flow is only
 * obtained and handed on, so values are read wherever the caller collects them.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SettingsStreams
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality

import kotlinx.coroutines.flow.Flow

internal class GetSettingsStreamsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : GetSettingsStreamsUseCase {

    /**
     * Calls the seven repository getters in turn and passes each flow unchanged into its matching
     * SettingsStreams field. Because the method does not suspend, calling it starts no reading of
     * values.
     */
    override fun invoke(): SettingsStreams {
        val darkModeSettingFlow: Flow<DarkMode> = settingsRepository.getDarkModeSettingFlow()
        val subtitlesSettingFlow: Flow<SubtitlesSetting> =
            settingsRepository.getSubtitlesSettingFlow()
        val soundSettingFlow: Flow<SoundSetting> = settingsRepository.getSoundSettingFlow()
        val videoQualitySettingFlow: Flow<VideoQuality> =
            settingsRepository.getVideoQualitySettingFlow()
        val notificationsEnabledFlow: Flow<Boolean> = settingsRepository.getNotificationsEnabledFlow()
        // Unlike the other streams, this flow's type allows null values.
        val customServerUrlStreamFlow: Flow<String?> = settingsRepository.getCustomServerUrlStreamFlow()
        val autoPlayEnabledFlow: Flow<Boolean> = settingsRepository.getAutoPlayEnabledFlow()

        // Named arguments bind each flow to its field, so reordering them here, as with autoPlay
        // placed before the custom server URL, changes nothing.
        return SettingsStreams(
            darkModeStream = darkModeSettingFlow,
            subtitlesSettingStream = subtitlesSettingFlow,
            soundSettingStream = soundSettingFlow,
            videoQualityStream = videoQualitySettingFlow,
            notificationsSettingStream = notificationsEnabledFlow,
            autoPlaySettingStream = autoPlayEnabledFlow,
            customServerUrlStream = customServerUrlStreamFlow
        )
    }
}
