/*
 * Implements SettingsRepository by passing every read and write to SettingsLocalDataSource, with
 * no caching or mapping of its own. Read methods return the data source's Flow objects as they
 * are, so when and what they emit is decided by the local store. Save methods are suspend calls
 * forwarded unchanged. increaseLaunchCount is the only method with logic, because it reads the
 * current value before it writes a new one.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class SettingsRepositoryImpl(
    private val localDataSource: SettingsLocalDataSource
) : SettingsRepository {

    /**
     * The same Flow instance the data source holds is returned, not a copy or a mapped flow. All
     * the other get...Flow methods below follow this pattern.
     */
    override fun getDarkModeSettingFlow(): Flow<DarkMode> {
        return localDataSource.darkModeSettingFlow
    }

    override suspend fun saveDarkModeSetting(darkMode: DarkMode) {
        localDataSource.saveDarkModeSetting(darkMode)
    }

    override fun getSubtitlesSettingFlow(): Flow<SubtitlesSetting> {
        return localDataSource.subtitlesSettingFlow
    }

    override suspend fun saveSubtitlesSetting(subtitlesSetting: SubtitlesSetting) {
        localDataSource.saveSubtitlesSetting(subtitlesSetting)
    }

    override fun getVideoQualitySettingFlow(): Flow<VideoQuality> {
        return localDataSource.videoQualitySettingFlow
    }

    override suspend fun saveVideoQualitySetting(videoQuality: VideoQuality) {
        localDataSource.saveVideoQualitySetting(videoQuality)
    }

    override fun getSoundSettingFlow(): Flow<SoundSetting> {
        return localDataSource.soundSetting
    }

    override suspend fun saveSoundSettingFlow(soundSetting: SoundSetting) {
        localDataSource.saveSoundSetting(soundSetting)
    }

    override fun getLaunchCount(): Flow<Int> {
        return localDataSource.launchCount
    }

    /**
     * Works in three steps: read, increment, write. It takes the first value the launch-count flow
     * emits, or 0 if that flow completes without emitting, and then stores that value plus one.
     * For example, a stored 4 becomes 5, and an empty flow stores 1.
     */
    override suspend fun increaseLaunchCount() {
        // firstOrNull suspends until the first emission and then stops collecting, so this call
        // reads one value and does not keep observing the count. It reads through getLaunchCount,
        // the same flow other callers see.
        val launchCount: Int = getLaunchCount().firstOrNull() ?: 0
        localDataSource.saveLaunchCount(launchCount + 1)
    }

    override fun getEpisodeOrderTypeFlow(): Flow<EpisodeOrderType> {
        return localDataSource.episodeOrderTypeFlow
    }

    override suspend fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType) {
        localDataSource.saveEpisodeOrderType(episodeOrderType)
    }

    override fun getCategoryOrderTypeFlow(): Flow<CategoryOrderType> {
        return localDataSource.categoryOrderTypeFlow
    }

    override suspend fun saveCategoryOrderType(categoryOrderType: CategoryOrderType) {
        localDataSource.saveCategoryOrderType(categoryOrderType)
    }

    override fun getNotificationsEnabledFlow(): Flow<Boolean> {
        return localDataSource.notificationEnabledFlow
    }

    override suspend fun saveNotificationsEnabled(enabled: Boolean) {
        localDataSource.saveNotificationsEnabled(enabled)
    }

    /**
     * The element type is nullable, so collectors must handle null values. The matching save
     * method, however, accepts only a non-null String.
     */
    override fun getCustomServerUrlStreamFlow(): Flow<String?> {
        return localDataSource.customServerUrlBase
    }

    override suspend fun saveCustomServerUrlStream(url: String) {
        return localDataSource.saveCustomServerUrlBase(url)
    }

    override fun getAutoPlayEnabledFlow(): Flow<Boolean> {
        return localDataSource.autoPlayEnabledFlow
    }

    override suspend fun saveAutoPlayEnabled(enabled: Boolean) {
        return localDataSource.saveAutoPlayEnabled(enabled)
    }
}
