/*
 * Moves the check mark in the video-quality chooser list to the entries that match the given
 * quality; a null list passes through as null.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal class SettingsViewModelOnVideoQualitySelected(
  private val videoQuality: VideoQuality?
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // The match uses ==, so a null quality unchecks every entry whose data is not null.
    val videoQualityItems =
      state.videoQualityItems?.map { item ->
          item.copy(isSelected = videoQuality == item.data)
        }
    return state.copy(videoQualityItems = videoQualityItems)
  }
}
