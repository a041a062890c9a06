/*
 * Moves the check mark in the sound chooser list to the entry whose data equals the given setting.
 * The confirmed sound setting is not touched.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal class SettingsViewModelOnSoundSettingSelected(
  private val soundSetting: SoundSetting?
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // A null setting unchecks every entry whose data is not null.
    val soundSettingItems =
      state.soundSettingItems?.map { item -> item.copy(isSelected = soundSetting == item.data) }
    return state.copy(soundSettingItems = soundSettingItems)
  }
}
