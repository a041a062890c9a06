package cz.alvivel.ivysilani

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorDialog

/**
 * OK empties the dialog and goes to registration with the back stack cleared. Cancel only empties
 * the dialog.
 */
@Composable
fun UserActivationFailureDialog(
    result: UserActivationResult,
    activity: MainActivity,
    navController: NavController,

) {
    CtTheme(
        darkTheme = isSystemInDarkTheme(),
        windowSizeClass = rememberWindowSizeClass(activity)
    ) {
        UserErrorDialog(
            header = result.headerResource?.let {
                stringResource(id = it)
            },
            message = stringResource(id = result.messageResource),
            cancelButtonText = stringResource(id = R.string.general_cancel),
            okButtonText = stringResource(id = R.string.my_ct_activation_button_proceed_registration),
            onOkClick = {
                activity.binding.errorDialogView.setContent {}
                activity.clearBackstackAndNavigate(
                    navController = navController,
                    directions = MainDirections.toRegistrationFragment()
                )
            },
            onCancelClick = {
                activity.binding.errorDialogView.setContent {}
            }
        )
    }
}
