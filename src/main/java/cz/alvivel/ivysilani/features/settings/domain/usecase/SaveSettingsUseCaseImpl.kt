/*
 * Writes each non-null field of a Settings value through its own repository setter and treats null
 * as leave unchanged, so callers can save a partial update.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.model.Settings

class SaveSettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveSettingsUseCase {

    /**
     * Fields are saved one after another in this order; if a setter throws, the earlier ones stay
     * saved and the later ones are skipped.
     */
    override suspend fun invoke(settings: Settings) {
        // For example, a Settings with only darkMode set triggers just this one write.
        settings.darkMode?.also { mode ->
            settingsRepository.saveDarkModeSetting(mode)
        }

        settings.subtitlesSetting?.also { subtitlesSetting ->
            settingsRepository.saveSubtitlesSetting(subtitlesSetting = subtitlesSetting)
        }

        settings.videoQuality?.also { videoQuality ->
            settingsRepository.saveVideoQualitySetting(videoQuality)
        }

        settings.soundSetting?.also { soundSetting ->
            settingsRepository.saveSoundSettingFlow(soundSetting = soundSetting)
        }

        settings.notificationsEnabled?.also { notificationsEnabled ->
            settingsRepository.saveNotificationsEnabled(enabled = notificationsEnabled)
        }

        settings.autoPlayEnabled?.also { autoPlayEnabled ->
            settingsRepository.saveAutoPlayEnabled(enabled = autoPlayEnabled)
        }

        settings.customUrl?.also { customUrl ->
            settingsRepository.saveCustomServerUrlStream(customUrl)
        }
    }
}
