package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SettingsStreams
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality

import kotlinx.coroutines.flow.Flow

/**
 * Bundles the repository's settings flows into one SettingsStreams value without reading or
 * combining any of them.
 */
internal class GetSettingsStreamsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : GetSettingsStreamsUseCase {

    /**
     * Each flow is passed on as the repository exposes it, so collection, defaults and persistence
     * stay with the repository.
     */
    override fun invoke(): SettingsStreams {
        val darkModeSettingFlow: Flow<DarkMode> = settingsRepository.darkModeSettingFlow
        val subtitlesSettingFlow: Flow<SubtitlesSetting> =
            settingsRepository.subtitlesSettingFlow
        val soundSettingFlow: Flow<SoundSetting> = settingsRepository.soundSettingFlow
        val videoQualitySettingFlow: Flow<VideoQuality> =
            settingsRepository.videoQualitySettingFlow
        val notificationsEnabledFlow: Flow<Boolean> = settingsRepository.notificationsEnabledFlow
        val customServerUrlStreamFlow: Flow<String> = settingsRepository.customServerUrlStreamFlow
        val autoPlayEnabledFlow: Flow<Boolean> = settingsRepository.autoPlayEnabledFlow

        // The custom server URL flow is exposed under the name customBaseUrlSetting.
        return SettingsStreams(
            darkModeSettingFlow = darkModeSettingFlow,
            subtitlesSettingFlow = subtitlesSettingFlow,
            soundSettingFlow = soundSettingFlow,
            videoQualitySettingFlow = videoQualitySettingFlow,
            notificationsEnabledFlow = notificationsEnabledFlow,
            autoPlayEnabledFlow = autoPlayEnabledFlow,
            customBaseUrlSetting = customServerUrlStreamFlow
        )
    }
}
