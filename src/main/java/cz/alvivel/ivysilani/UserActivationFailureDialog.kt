/*
 * Composable dialog for a failed user activation, themed by CtTheme from the system dark mode and
 * the activity's window size. It shows the result's optional header and its message, and offers to
 * go on to registration or cancel.
 */
package cz.alvivel.ivysilani

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorDialog

@Composable
fun UserActivationFailureDialog(
    result: UserActivationResult,
    activity: MainActivity,
    navController: NavController,

) {
    CtTheme(
        darkTheme = isSystemInDarkTheme(),
        windowSize = activity.rememberWindowSizeClass()
    ) {
        // Both buttons close the dialog by clearing the activity's error dialog view. Proceeding
        // also replaces the back stack with the registration screen.
        UserErrorDialog(
            title = result.headerResource?.let {
                stringResource(id = it)
            },
            text = stringResource(id = result.messageResource),
            closeButtonText = stringResource(id = R.string.general_cancel),
            actionButtonText = stringResource(id = R.string.my_ct_activation_button_proceed_registration),
            onActionButtonClick = {
                activity.binding.errorDialogView.setContent {}
                with(activity) { navController.clearBackstackAndNavigate(MainDirections.toRegistrationFragment()) }
            },
            onCloseButtonClick = {
                activity.binding.errorDialogView.setContent {}
            }
        )
    }
}
