package cz.alvivel.ivysilani.features.settings.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow

/**
 * Persisted preferences, each exposed as a Flow to observe and a suspend function to store a new
 * value.
 */
interface SettingsRepository {

    val videoQualitySettingFlow: Flow<VideoQuality>
    suspend fun saveVideoQualitySetting(videoQuality: VideoQuality)

    val subtitlesSettingFlow: Flow<SubtitlesSetting>
    suspend fun saveSubtitlesSetting(subtitlesSetting: SubtitlesSetting)

    val categoryOrderTypeFlow: Flow<CategoryOrderType>
    suspend fun saveCategoryOrderType(categoryOrderType: CategoryOrderType)

    val episodeOrderTypeFlow: Flow<EpisodeOrderType>
    suspend fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType)

    /**
     * Both the flow and the save take a nullable url, so null is how "no custom stream server" is
     * expressed.
     */
    val customServerUrlStreamFlow: Flow<String?>
    suspend fun saveCustomServerUrlStream(url: String?)

    val autoPlayEnabledFlow: Flow<Boolean>
    suspend fun saveAutoPlayEnabled(enabled: Boolean)

    val notificationsEnabledFlow: Flow<Boolean>
    suspend fun saveNotificationsEnabled(enabled: Boolean)

    /**
     * launchCount has no setter here; the only way this interface changes it is by increasing it.
     */
    suspend fun increaseLaunchCount()
    val launchCount: Flow<Int>

    val soundSettingFlow: Flow<SoundSetting>
    suspend fun saveSoundSettingFlow(soundSetting: SoundSetting)

    val darkModeSettingFlow: Flow<DarkMode>
    suspend fun saveDarkModeSetting(darkMode: DarkMode)
}
