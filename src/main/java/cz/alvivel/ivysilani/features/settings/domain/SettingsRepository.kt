/*
 * Exposes each user preference as a Flow getter paired with a suspending save function, so callers
 * observe values over time and write them from coroutines.
 */
package cz.alvivel.ivysilani.features.settings.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {

    /**
     * The get functions return a Flow without suspending; any reading happens once the flow is
     * collected.
     */
    fun getVideoQualitySettingFlow(): Flow<VideoQuality>
    suspend fun saveVideoQualitySetting(videoQuality: VideoQuality)

    fun getSubtitlesSettingFlow(): Flow<SubtitlesSetting>
    suspend fun saveSubtitlesSetting(subtitlesSetting: SubtitlesSetting)

    fun getCategoryOrderTypeFlow(): Flow<CategoryOrderType>
    suspend fun saveCategoryOrderType(categoryOrderType: CategoryOrderType)

    fun getEpisodeOrderTypeFlow(): Flow<EpisodeOrderType>
    suspend fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType)

    /**
     * The flow gives null until a url is saved, so null is how "no custom stream server" is
     * expressed.
     */
    fun getCustomServerUrlStreamFlow(): Flow<String?>
    suspend fun saveCustomServerUrlStream(url: String)

    fun getAutoPlayEnabledFlow(): Flow<Boolean>
    suspend fun saveAutoPlayEnabled(enabled: Boolean)

    fun getNotificationsEnabledFlow(): Flow<Boolean>
    suspend fun saveNotificationsEnabled(enabled: Boolean)

    /**
     * increaseLaunchCount takes no value, so the new count can be seen only through
     * getLaunchCount.
     */
    suspend fun increaseLaunchCount()
    /**
     * getLaunchCount returns a Flow, although it lacks the Flow suffix that the other getters use.
     */
    fun getLaunchCount(): Flow<Int>

    fun getSoundSettingFlow(): Flow<SoundSetting>
    /**
     * saveSoundSettingFlow writes a single SoundSetting value, not a flow.
     */
    suspend fun saveSoundSettingFlow(soundSetting: SoundSetting)

    fun getDarkModeSettingFlow(): Flow<DarkMode>
    suspend fun saveDarkModeSetting(darkMode: DarkMode)
}
