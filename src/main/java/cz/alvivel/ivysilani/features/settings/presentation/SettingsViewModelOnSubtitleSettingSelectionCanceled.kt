/*
 * Cancels the subtitle choice by setting the pending chooser list to null, so the selected
 * subtitle setting stays as it is.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal object SettingsViewModelOnSubtitleSettingSelectionCanceled : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(subtitlesSettingsItems = null)
}
