/*
 * Immutable UI state for the playback settings screen: for subtitles, video quality and sound, it
 * pairs an optional list of selectable options with the chosen value.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem

/**
 * Option lists default to null while selections start at DEFAULT, or CZECH for sound, so each
 * selection has a value even while its list is null.
 */
data class SettingsPlaybackScreenState(
    val subtitlesSettingsItems: List<SelectableItem<SubtitlesSetting>>? = null,
    val selectedSubtitleSetting: SubtitlesSetting = SubtitlesSetting.DEFAULT,
    val videoQualityItems: List<SelectableItem<VideoQuality>>? = null,
    val selectedVideoQuality: VideoQuality = VideoQuality.DEFAULT,
    val soundSettingItems: List<SelectableItem<SoundSetting>>? = null,
    val selectedSoundSetting: SoundSetting = SoundSetting.CZECH,
)
