/*
 * Declares the local store for user settings: each of the eleven settings is exposed as a Flow to
 * observe and paired with a suspend save function, so writes run in coroutines. Questionnaire
 * hiding is kept separately, per questionnaire id.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.my.domain.NotificationUiOption
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow

interface SettingsLocalDataSource {
    val videoQualitySettingFlow: Flow<VideoQuality>
    val subtitlesSettingFlow: Flow<SubtitlesSetting>
    val soundSetting: Flow<SoundSetting>
    val categoryOrderTypeFlow: Flow<CategoryOrderType>
    val episodeOrderTypeFlow: Flow<EpisodeOrderType>
    val darkModeSettingFlow: Flow<DarkMode>
    /**
     * The read side is nullable while saveCustomServerUrlBase takes a non-null String, so
     * collectors must handle null.
     */
    val customServerUrlBase: Flow<String?>
    val notificationSettingsFlow: Flow<NotificationUiOption>
    val autoPlayEnabledFlow: Flow<Boolean>
    val notificationEnabledFlow: Flow<Boolean>
    val launchCount: Flow<Int>

    suspend fun saveVideoQualitySetting(videoQuality: VideoQuality)
    suspend fun saveSubtitlesSetting(subtitlesSetting: SubtitlesSetting)
    suspend fun saveSoundSetting(soundSetting: SoundSetting)
    suspend fun saveCategoryOrderType(categoryOrderType: CategoryOrderType)
    suspend fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType)
    suspend fun saveDarkModeSetting(darkMode: DarkMode)
    suspend fun saveCustomServerUrlBase(url: String)
    suspend fun saveNotificationSettings(notificationUiOption: NotificationUiOption)
    suspend fun saveAutoPlayEnabled(enabled: Boolean)
    /**
     * Stores an absolute count; to increment it, a caller reads launchCount and saves the new
     * value.
     */
    suspend fun saveLaunchCount(count: Int)
    suspend fun saveNotificationsEnabled(isEnabled: Boolean)

    /**
     * The hidden state is keyed by the given id, so hiding one questionnaire says nothing about
     * another.
     */
    suspend fun setHideQuestionare(id: String)
    /**
     * Not suspend, because it only returns a Flow; the read happens when that flow is collected.
     */
    fun getHideQuestionare(id: String): Flow<Boolean>
}
