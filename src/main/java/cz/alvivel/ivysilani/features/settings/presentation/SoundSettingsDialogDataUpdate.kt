/*
 * Builds the sound chooser items from the state, with one selectable item for each SoundSetting
 * constant, in declaration order.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.utils.TextResource

internal object SoundSettingsDialogDataUpdate : (SettingsScreenState) -> SettingsScreenState {

    /**
     * Only the constant equal to state.selectedSoundSetting gets isSelected true, and when none
     * matches, no item is marked; every other state field is copied unchanged.
     */
    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        soundSettingItems = SoundSetting.values()
            .map { type ->
                SelectableItem(
                    data = type,
                    title = TextResource.Resource(type.resId),
                    isSelected = type == state.selectedSoundSetting
                )
            },
    )
}
