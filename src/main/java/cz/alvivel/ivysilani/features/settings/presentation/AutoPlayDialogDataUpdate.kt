/*
 * Builds the auto-play chooser items from the state, with one selectable item for each
 * AutoPlaySettings constant, in declaration order.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.utils.TextResource

internal object AutoPlayDialogDataUpdate : (SettingsScreenState) -> SettingsScreenState {

    /**
     * Only the constant equal to state.autoPlaySetting gets isSelected true, and when none
     * matches, no item is marked; every other state field is copied unchanged.
     */
    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        autoPlaySettingsItems = AutoPlaySettings.values()
            .map { type ->
                SelectableItem(
                    data = type,
                    title = TextResource.Resource(type.resId),
                    isSelected = type == state.autoPlaySetting
                )
            }
    )
}
