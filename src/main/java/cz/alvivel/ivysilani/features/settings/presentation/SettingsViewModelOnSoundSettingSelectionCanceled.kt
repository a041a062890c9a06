/*
 * Cancels the sound choice by setting the pending chooser list to null; the selected sound setting
 * is left unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal object SettingsViewModelOnSoundSettingSelectionCanceled : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(soundSettingItems = null)
}
