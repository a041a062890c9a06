/*
 * Cancels the dark-mode choice by setting its item list to null; the selected dark mode stays
 * unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal object SettingsViewModelOnDarkModeSelectionCanceled : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(darkModeItems = null)
}
