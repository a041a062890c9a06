/*
 * Rechecks the subtitle chooser list so that only entries whose data equals the given setting are
 * marked selected. The confirmed subtitle setting is not changed.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal class SettingsViewModelOnSubtitleSettingSelected(
  private val subtitlesSetting: SubtitlesSetting?
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // If the list is null, it stays null.
    val subtitlesSettingsItems =
      state.subtitlesSettingsItems?.map { item ->
        item.copy(isSelected = subtitlesSetting == item.data)
      }
    return state.copy(subtitlesSettingsItems = subtitlesSettingsItems)
  }
}
