/*
 * Builds the dark-mode chooser items from the DarkMode constants in declaration order, picking
 * each title by whether the context reports a tablet.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.utils.TextResource

internal class DarkModeDialogDataUpdate(private val context: Context) : (SettingsScreenState) -> SettingsScreenState {

    /**
     * Each title comes from getTitleResId given the context's isTablet result, so a mode's title
     * can differ on tablets; only the mode equal to state.selectedDarkMode is marked selected.
     */
    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        darkModeItems = DarkMode.values()
            .map { type ->
                SelectableItem(
                    data = type,
                    title = TextResource.Resource(type.getTitleResId(isTablet = context.isTablet())),
                    isSelected = type == state.selectedDarkMode
                )
            },
    )
}
