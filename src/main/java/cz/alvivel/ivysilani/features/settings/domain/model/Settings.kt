/*
 * Holds one value per user setting, such as theme, subtitles, sound, quality and server URL; every
 * field defaults to null.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class Settings(
    val darkMode: DarkMode? = null,
    val subtitlesSetting: SubtitlesSetting? = null,
    val soundSetting: SoundSetting? = null,
    val videoQuality: VideoQuality? = null,
    val notificationsEnabled: Boolean? = null,
    val autoPlayEnabled: Boolean? = null,
    val customUrl: String? = null,
)
