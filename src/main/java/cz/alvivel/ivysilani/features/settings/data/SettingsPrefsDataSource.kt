/*
 * Keeps user settings in one Preferences DataStore file named "settings", exposing each as a Flow
 * plus a suspend save method. Enum-backed settings are stored as their Int id; on read, the id is
 * matched against the enum's values, and the first constant is used when the key is missing or
 * matches no id. Each save is a single edit transaction whose resulting Preferences is discarded.
 * Every flow maps the whole store's data, so it emits again when any key in the store changes.
 */
package cz.alvivel.ivysilani.features.settings.data

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.my.domain.NotificationUiOption
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsPrefsDataSource(
    internal val context: Context
) : SettingsLocalDataSource {

    /**
     * The delegate is held per instance, and DataStore allows only one active store per file name
     * in a process, so this class must be created only once.
     */
    private val Context.dataStore by preferencesDataStore(name = "settings")

    /**
     * Key names are the identifiers written to disk; renaming one makes values already stored
     * under it unreachable.
     */
    internal val customServerUrlSetting = stringPreferencesKey("custom_server_url")
    internal val keyDarkModeSetting = intPreferencesKey("dark_mode_setting")
    internal val keySubtitlesSetting = intPreferencesKey("subtitles_setting")
    internal val keyVideoQualitySetting = intPreferencesKey("video_quality_setting")
    internal val keySoundSetting = intPreferencesKey("sound_setting")
    internal val keyEpisodeOrderTypeSettings = intPreferencesKey("episode_order_type_settings")
    internal val keyCategoryOrderTypeSettings = intPreferencesKey("category_order_type_settings")
    /**
     * Plain counter with no enum mapping; reads give 0 before the first save.
     */
    internal val launchCountSetting = intPreferencesKey("launch_count")
    // Each questionary id gets its own boolean key under this prefix
    internal val questionaryHideSettingPrefix = "questionary_"
    // Notifications
    internal val notificationsEnabledSettings = booleanPreferencesKey("notifications_enabled")
    /**
     * Holds a NotificationUiOption id, decoded the same way as the other enum settings.
     */
    internal val keyNotificationSettings = intPreferencesKey("notification_settings_option")
    internal val autoPlayEnabledSettings = booleanPreferencesKey("autoplay_enabled")

    /**
     * Emits null until a URL has been saved; nothing in this class removes the key again.
     */
    override val customServerUrlBase: Flow<String?> get() = context.dataStore.data.map { preferences ->
        preferences[customServerUrlSetting]
    }

    /**
     * The trailing let with an empty block turns the returned Preferences into Unit, which the
     * interface's save methods return.
     */
    override suspend fun saveCustomServerUrlBase(url: String) = context.dataStore.edit { save ->
        save[customServerUrlSetting] = url
    }.let { }

    /**
     * Example: if no value was ever saved, or the stored id matches no DarkMode, this emits
     * DarkMode.values().first(), so reordering the constants changes the default.
     */
    override val darkModeSettingFlow get() = context.dataStore.data.map { preferences ->
        DarkMode.values().firstOrNull { it.id == preferences[keyDarkModeSetting] } ?: DarkMode.values().first()
    }

    override suspend fun saveDarkModeSetting(darkMode: DarkMode) = context.dataStore.edit { save ->
        save[keyDarkModeSetting] = darkMode.id
    }.let { }

    override val subtitlesSettingFlow get() = context.dataStore.data.map { preferences ->
        SubtitlesSetting.values().firstOrNull { it.id == preferences[keySubtitlesSetting] }
            ?: SubtitlesSetting.values().first()
    }

    override suspend fun saveSubtitlesSetting(subtitlesSetting: SubtitlesSetting) = context.dataStore.edit { save ->
        save[keySubtitlesSetting] = subtitlesSetting.id
    }.let { }

    override val videoQualitySettingFlow get() = context.dataStore.data.map { preferences ->
        VideoQuality.values().firstOrNull { it.id == preferences[keyVideoQualitySetting] }
            ?: VideoQuality.values().first()
    }

    override suspend fun saveVideoQualitySetting(videoQuality: VideoQuality) = context.dataStore.edit { save ->
        save[keyVideoQualitySetting] = videoQuality.id
    }.let { }

    override val soundSetting get() = context.dataStore.data.map { preferences ->
        SoundSetting.values().firstOrNull { it.id == preferences[keySoundSetting] } ?: SoundSetting.values().first()
    }

    override suspend fun saveSoundSetting(soundSetting: SoundSetting) = context.dataStore.edit { save ->
        save[keySoundSetting] = soundSetting.id
    }.let { }

    /**
     * A read here and a later saveLaunchCount are not one transaction; saveLaunchCount writes the
     * given count as is rather than incrementing.
     */
    override val launchCount get() = context.dataStore.data.map { preferences ->
        preferences[launchCountSetting] ?: 0
    }

    override suspend fun saveLaunchCount(count: Int) = context.dataStore.edit { save ->
        save[launchCountSetting] = count
    }.let { }

    /**
     * The key is built per call from the id, so id "abc" reads "questionary_abc"; it is false
     * until setHideQuestionare runs for that id.
     */
    override fun getHideQuestionare(id: String) = context.dataStore.data.map { preferences ->
        preferences[booleanPreferencesKey("${questionaryHideSettingPrefix}$id")] ?: false
    }

    /**
     * Only ever writes true; this class has no way to un-hide a questionary.
     */
    override suspend fun setHideQuestionare(id: String) = context.dataStore.edit { save ->
        save[booleanPreferencesKey("${questionaryHideSettingPrefix}$id")] = true
    }.let { }

    /**
     * Same id lookup and first-constant fallback as the other enum settings.
     */
    override val episodeOrderTypeFlow get() = context.dataStore.data.map { preferences ->
        EpisodeOrderType.values().firstOrNull { it.id == preferences[keyEpisodeOrderTypeSettings] }
            ?: EpisodeOrderType.values().first()
    }

    override suspend fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType) = context.dataStore.edit { edit ->
        edit[keyEpisodeOrderTypeSettings] = episodeOrderType.id
    }.let { }

    override val categoryOrderTypeFlow get() = context.dataStore.data.map { preferences ->
        CategoryOrderType.values().firstOrNull { it.id == preferences[keyCategoryOrderTypeSettings] }
            ?: CategoryOrderType.values().first()
    }

    override suspend fun saveCategoryOrderType(categoryOrderType: CategoryOrderType) = context.dataStore.edit { edit ->
        edit[keyCategoryOrderTypeSettings] = categoryOrderType.id
    }.let { }

    /**
     * Until a value is saved, this follows the system notification state, checked again on each
     * emission; once saved, the stored flag wins whatever the system state.
     */
    override val notificationEnabledFlow get() = context.dataStore.data.map { preferences ->
        preferences[notificationsEnabledSettings] ?: hasNotificationPermission(context)
    }

    override suspend fun saveNotificationsEnabled(isEnabled: Boolean) = context.dataStore.edit { edit ->
        edit[notificationsEnabledSettings] = isEnabled
    }.let { }

    /**
     * Falls back to NotificationUiOption.values().first() when nothing matching was stored.
     */
    override val notificationSettingsFlow get() = context.dataStore.data.map { preferences ->
        NotificationUiOption.values().firstOrNull { it.id == preferences[keyNotificationSettings] }
            ?: NotificationUiOption.values().first()
    }

    /**
     * Autoplay is on by default until the user saves a value.
     */
    override val autoPlayEnabledFlow get() = context.dataStore.data.map { preferences ->
        preferences[autoPlayEnabledSettings] ?: true
    }

    override suspend fun saveAutoPlayEnabled(enabled: Boolean) = context.dataStore.edit { edit ->
        edit[autoPlayEnabledSettings] = enabled
    }.let { }

    override suspend fun saveNotificationSettings(notificationUiOption: NotificationUiOption) = context.dataStore.edit { edit ->
        edit[keyNotificationSettings] = notificationUiOption.id
    }.let { }

    /**
     * The parameter shadows the context property; this class passes its own context, and the
     * result reflects whether the app's notifications are currently enabled at system level.
     */
    internal fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
