/*
 * Draws the settings toolbar's back button, a left-arrow icon described by the general_back
 * string, whose click runs a SettingsScreenBackAction built from the held navigation.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

class SettingsScreenToolbarContent(
    private val settingsNavigation: SettingsNavigation,
) {

    @Composable
    operator fun invoke() {
        ToolbarIcon(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = stringResource(id = R.string.general_back),
            onClick = SettingsScreenBackAction(settingsNavigation)
        )
    }
}
