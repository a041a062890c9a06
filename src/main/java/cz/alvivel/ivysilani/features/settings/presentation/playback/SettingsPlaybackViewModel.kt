/*
 * Backs a playback settings screen where subtitles, sound and video quality are each picked
 * through a chooser dialog. On creation it collects three settings streams and copies each emitted
 * value into the matching selected field of the screen state. Each setting follows the same call
 * order: prepare fills an item list from every enum value, select moves the isSelected flag,
 * confirm logs an analytics event, stores the choice, clears the list and saves it, and cancel
 * only clears the list. Select and confirm act on that item list, so they expect prepare to have
 * run first.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

import android.content.Context
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.Settings
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.shared.analytics.events.SettingsChangeEvent
import cz.alvivel.ivysilani.shared.analytics.model.SettingsMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.core.utils.TextResource
import kotlinx.coroutines.launch

class SettingsPlaybackViewModel(
    private val getSettingsStreamsUseCase: GetSettingsStreamsUseCase,
    private val saveSettingsUseCase: SaveSettingsUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<SettingsPlaybackScreenState>(SettingsPlaybackScreenState()) {

    /**
     * Three independent collectors keep the state's selected values in step with stored settings,
     * so a later save comes back through these streams.
     */
    init {
        viewModelScope.launch {
            // Each collector calls the use case again and reads one stream from the result.
            getSettingsStreamsUseCase().subtitlesSettingStream.collect { selectedSetting ->
                updateState {
                    copy(
                        selectedSubtitleSetting = selectedSetting,
                    )
                }
            }
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase().videoQualityStream.collect { selectedVideoQuality ->
                updateState {
                    copy(
                        selectedVideoQuality = selectedVideoQuality,
                    )
                }
            }
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase().soundSettingStream.collect { soundSetting ->
                updateState {
                    copy(
                        selectedSoundSetting = soundSetting
                    )
                }
            }
        }
    }

    // region Subtitle settings
    fun prepareDataForSubtitlesSettingsDialog() = updateState {
        // The item whose value equals the current selection starts checked, so the dialog opens
        // showing the current setting.
        val subtitleItems = SubtitlesSetting.values().map { subtitleSetting ->
            SelectableItem(subtitleSetting, TextResource.Resource(subtitleSetting.resId), subtitleSetting == selectedSubtitleSetting)
        }
        copy(
            subtitlesSettingsItems = subtitleItems
        )
    }

    /**
     * Rechecks every item so at most the one whose data equals the argument stays selected;
     * passing null unchecks all, and a null list stays null.
     */
    fun onSubtitleSettingSelected(subtitlesSetting: SubtitlesSetting?) = updateState {
        copy(
            subtitlesSettingsItems = subtitlesSettingsItems?.map { subtitleSettingItem ->
                subtitleSettingItem.copy(isSelected = subtitlesSetting == subtitleSettingItem.data)
            }
        )
    }

    fun onSubtitleSettingSelectionConfirmed(context: Context) {
        // Declared outside the update block so the value found inside it can also be handed to the
        // save coroutine launched afterwards.
        var selectedSubtitlesSetting: SubtitlesSetting? = null

        updateState {
            // Null when no item is checked or the list was never prepared.
            selectedSubtitlesSetting = subtitlesSettingsItems?.find { it.isSelected }?.data

            // The analytics value stays null in that case, even though state and storage fall back
            // to the default.
            logSettingsChangeEvent(
                name = context.getString(R.string.settings_playback_subtitles),
                value = selectedSubtitlesSetting?.let { context.getString(it.resId) }
            )

            // Clearing the list ends the dialog; for example, with the list null,
            // selectedSubtitleSetting becomes SubtitlesSetting.DEFAULT.
            copy(
                subtitlesSettingsItems = null,
                selectedSubtitleSetting = selectedSubtitlesSetting ?: SubtitlesSetting.DEFAULT,
            )
        }
        viewModelScope.launch {
            // Only the subtitles field is passed, and the other Settings constructor parameters
            // take their defaults.
            saveSettingsUseCase(
                Settings(
                    subtitlesSetting = selectedSubtitlesSetting ?: SubtitlesSetting.DEFAULT
                )
            )
        }
    }

    /**
     * Drops the list without touching the selected value or storage.
     */
    fun onSubtitleSettingSelectionCanceled() = updateState {
        copy(
            subtitlesSettingsItems = null,
        )
    }
    // endregion

    // region Sound settings
    fun prepareDataForSoundSettingsDialog() = updateState {
        // The item list is built from every SoundSetting value, with the current one checked.
        val soundItems = SoundSetting.values().map { soundSetting ->
            SelectableItem(soundSetting, TextResource.Resource(soundSetting.resId), soundSetting == selectedSoundSetting)
        }
        copy(
            soundSettingItems = soundItems
        )
    }

    /**
     * Moves the check to the matching item; null unchecks all.
     */
    fun onSoundSettingSelected(soundSetting: SoundSetting?) = updateState {
        copy(
            soundSettingItems = soundSettingItems?.map { soundSettingItem ->
                soundSettingItem.copy(isSelected = soundSetting == soundSettingItem.data)
            }
        )
    }

    fun onSoundSettingSelectionConfirmed(context: Context) {
        // Kept outside the block for the save coroutine below.
        var selectedSoundSetting: SoundSetting? = null
        updateState {
            // Null when the list is missing or nothing is checked.
            selectedSoundSetting = soundSettingItems?.find { it.isSelected }?.data

            logSettingsChangeEvent(
                name = context.getString(R.string.settings_playback_sound),
                value = selectedSoundSetting?.let { context.getString(it.resId) },
            )

            // SoundSetting.CZECH is the fallback here when nothing was found.
            copy(
                soundSettingItems = null,
                selectedSoundSetting = selectedSoundSetting ?: SoundSetting.CZECH,
            )
        }
        viewModelScope.launch {
            // Saves only the sound field.
            saveSettingsUseCase(
                Settings(
                    soundSetting = selectedSoundSetting ?: SoundSetting.CZECH
                )
            )
        }
    }

    /**
     * Closes the dialog without saving or logging.
     */
    fun onSoundSettingSelectionCanceled() = updateState {
        copy(
            soundSettingItems = null,
        )
    }
    // endregion

    // region Video quality settings
    fun prepareDataForVideoQualityDialog() = updateState {
        // The item list is built from every VideoQuality value, with the current one checked.
        val videoQualityItems = VideoQuality.values().map { videoQuality ->
            SelectableItem(videoQuality, TextResource.Resource(videoQuality.resId), videoQuality == selectedVideoQuality)
        }
        copy(
            videoQualityItems = videoQualityItems
        )
    }

    /**
     * Keeps at most one matching item checked; null unchecks all.
     */
    fun onVideoQualitySelected(videoQuality: VideoQuality?) = updateState {
        copy(
            videoQualityItems = videoQualityItems?.map { videoQualityItem ->
                videoQualityItem.copy(isSelected = videoQuality == videoQualityItem.data)
            }
        )
    }

    fun onVideoQualitySelectionConfirmed(context: Context) {
        // Kept outside the block for the save coroutine below.
        var selectedVideoQuality: VideoQuality? = null
        updateState {
            // Null when the list is missing or nothing is checked; VideoQuality.DEFAULT then takes
            // its place.
            selectedVideoQuality = videoQualityItems?.find { it.isSelected }?.data

            logSettingsChangeEvent(
                name = context.getString(R.string.settings_playback_video_quality),
                value = selectedVideoQuality?.let { context.getString(it.resId) },
            )

            copy(
                videoQualityItems = null,
                selectedVideoQuality = selectedVideoQuality ?: VideoQuality.DEFAULT,
            )
        }
        viewModelScope.launch {
            // Saves only the video quality field.
            saveSettingsUseCase(
                Settings(
                    videoQuality = selectedVideoQuality ?: VideoQuality.DEFAULT
                )
            )
        }
    }

    /**
     * Closes the dialog without saving or logging.
     */
    fun onVideoQualitySelectionCanceled() = updateState {
        copy(
            videoQualityItems = null,
        )
    }
    // endregion

    private fun logSettingsChangeEvent(name: String, value: String?) {
        // Sends one event whose metadata carries the localized setting name and the chosen value's
        // label, or null when no value was chosen.
        analyticsService.logEvent(
            SettingsChangeEvent(
                settingsMetadata = SettingsMetadata(
                    name = name,
                    value = value,
                )
            )
        )
    }
}
