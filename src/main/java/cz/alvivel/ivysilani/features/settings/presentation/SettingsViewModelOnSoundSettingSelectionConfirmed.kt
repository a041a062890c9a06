/*
 * Confirms the sound choice. It copies the checked entry into the shared holder and logs it with
 * localized labels. It then clears the chooser list and stores the choice in the state.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import kotlin.jvm.internal.Ref

internal class SettingsViewModelOnSoundSettingSelectionConfirmed(
  private val selectedSoundSetting: Ref.ObjectRef<SoundSetting>,
  private val model: SettingsViewModel,
  private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // If the list is null or no entry is checked, the holder gets null and the log gets a null
    // value.
    selectedSoundSetting.element = state.soundSettingItems?.firstOrNull(SelectableItem<SoundSetting>::isSelected)?.data
    model.logSettingsChangeEvent(
      context.getString(R.string.settings_playback_sound),
      selectedSoundSetting.element?.resId?.let(context::getString)
    )
    // Only the state falls back to SoundSetting.CZECH when nothing was chosen; the holder keeps
    // null.
    return state.copy(soundSettingItems = null, selectedSoundSetting = selectedSoundSetting.element ?: SoundSetting.CZECH)
  }
}
