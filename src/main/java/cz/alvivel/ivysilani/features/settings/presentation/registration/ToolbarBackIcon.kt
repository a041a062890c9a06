/*
 * Toolbar icon that shows a left arrow with the localized back description and, when tapped, asks
 * the registration navigation to go back; the navigation object is its only state.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

class ToolbarBackIcon(private val registrationNavigation: RegistrationNavigation) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarIcon(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = stringResource(id = R.string.general_back),
            onClick = { registrationNavigation.onNavigateBack() }
        )
    }
}
