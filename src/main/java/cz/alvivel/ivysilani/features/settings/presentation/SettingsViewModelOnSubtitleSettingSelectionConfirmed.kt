/*
 * Confirms the subtitle choice. It stores the checked entry in the shared holder and logs it with
 * localized label and value strings. It returns a state with the list cleared and
 * selectedSubtitleSetting set.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import kotlin.jvm.internal.Ref

internal class SettingsViewModelOnSubtitleSettingSelectionConfirmed(
  private val selectedSubtitlesSetting: Ref.ObjectRef<SubtitlesSetting>,
  private val model: SettingsViewModel,
  private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // If the list is null or no entry is checked, the holder gets null, so the log call gets a
    // null value.
    selectedSubtitlesSetting.element = state.subtitlesSettingsItems?.firstOrNull(SelectableItem<SubtitlesSetting>::isSelected)?.data
    model.logSettingsChangeEvent(
      context.getString(R.string.settings_playback_subtitles),
      selectedSubtitlesSetting.element?.resId?.let(context::getString)
    )
    // SubtitlesSetting.DEFAULT fills only the state; the holder is never given the default.
    return state.copy(
      subtitlesSettingsItems = null,
      selectedSubtitleSetting = selectedSubtitlesSetting.element ?: SubtitlesSetting.DEFAULT
    )
  }
}
