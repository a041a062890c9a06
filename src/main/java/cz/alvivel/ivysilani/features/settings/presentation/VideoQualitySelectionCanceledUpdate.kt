/*
 * Drops the video quality chooser items but leaves selectedVideoQuality as it was, so a cancelled
 * choice keeps the previous quality.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal object VideoQualitySelectionCanceledUpdate : (SettingsScreenState) -> SettingsScreenState {

    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        videoQualityItems = null
    )
}
