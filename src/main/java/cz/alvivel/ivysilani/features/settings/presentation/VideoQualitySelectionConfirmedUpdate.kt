/*
 * Commits the quality picked in the chooser: it reads the selected item, logs the change through
 * the view model, then stores the choice and clears the item list.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import kotlin.jvm.internal.Ref

internal class VideoQualitySelectionConfirmedUpdate(
    private val selectedVideoQuality: Ref.ObjectRef<VideoQuality?>,
    private val viewModel: SettingsViewModel,
    private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {

    override fun invoke(state: SettingsScreenState): SettingsScreenState {
        // The choice goes into the shared reference first, because the log call and the copy below
        // both read it back; it is null when the list is null or has no selected item.
        selectedVideoQuality.element = state.videoQualityItems?.firstOrNull { it.isSelected }?.data

        viewModel.logSettingsChangeEvent(
            title = context.getString(R.string.settings_playback_video_quality),
            value = selectedVideoQuality.element?.let { context.getString(it.resId) }
        )

        // A null choice falls back to VideoQuality.DEFAULT here, although the logged value stays
        // null in that case.
        return state.copy(
            videoQualityItems = null,
            selectedVideoQuality = selectedVideoQuality.element ?: VideoQuality.DEFAULT
        )
    }
}
