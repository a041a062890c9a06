/*
 * Confirms the dark-mode choice. It reads the checked item from the pending list and stores it in
 * the shared holder. It then logs the change with localized label and title strings and returns a
 * state with the list cleared and the new mode set.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import kotlin.jvm.internal.Ref

internal class SettingsViewModelOnDarkModeSelectionConfirmed(
  private val selectedDarkMode: Ref.ObjectRef<DarkMode>,
  private val model: SettingsViewModel,
  private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // If the list is null or no item is checked, the result is DarkMode.DEFAULT, so the log and
    // the state always get a mode.
    selectedDarkMode.element = state.darkModeItems?.firstOrNull(SelectableItem<DarkMode>::isSelected)?.data ?: DarkMode.DEFAULT
    model.logSettingsChangeEvent(
      context.getString(R.string.settings_profile_dark_mode),
      context.getString(selectedDarkMode.element.getTitleResId(context.isTablet()))
    )
    return state.copy(darkModeItems = null, selectedDarkMode = selectedDarkMode.element)
  }
}
