/*
 * Builds the video quality chooser items from the state, with one selectable item for each
 * VideoQuality constant, in declaration order.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.utils.TextResource

internal object VideoQualityDialogDataUpdate : (SettingsScreenState) -> SettingsScreenState {

    /**
     * Only the constant equal to state.selectedVideoQuality gets isSelected true, and when none
     * matches, no item is marked; every other state field is copied unchanged.
     */
    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        videoQualityItems = VideoQuality.values()
            .map { type ->
                SelectableItem(
                    data = type,
                    title = TextResource.Resource(type.resId),
                    isSelected = type == state.selectedVideoQuality
                )
            },
    )
}
