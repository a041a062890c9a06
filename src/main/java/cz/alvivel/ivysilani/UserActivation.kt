/*
 * Reacts to a user activation result on the UI thread. If a user is already signed in, a Compose
 * dialog in the activity's error dialog view asks whether to log out. Yes logs out and goes to
 * login with a cleared back stack, and no only closes the dialog. Otherwise it shows the result's
 * message as a long toast and goes straight to login.
 */
package cz.alvivel.ivysilani

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorDialog

suspend fun applyUserActivation(
    activity: MainActivity,
    context: Context,
    result: UserActivationResult,
    navController: NavController
) {
    // Read in the suspending caller before switching threads, so the UI-thread block only uses
    // this captured flag.
    val wasUserSigned = activity.mainViewModel.isUserSigned()
    // The dialog, toast and navigation below are view work and run on the main thread.
    activity.runOnUiThread {
        if (wasUserSigned) {
            // Each button closes this dialog by setting the view's content to an empty composable.
            activity.binding.errorDialogView.setContent {
                CtTheme(
                    darkTheme = isSystemInDarkTheme(),
                    windowSize = activity.rememberWindowSizeClass()
                ) {
                    // Only the yes button logs out, so declining keeps the current session.
                    UserErrorDialog(
                        title = stringResource(
                            id = R.string.my_ct_activation_dialog_success_but_logged_in_header
                        ),
                        text = stringResource(
                            id = R.string.my_ct_activation_dialog_success_but_logged_in_message
                        ),
                        closeButtonText = stringResource(
                            id = R.string.general_no
                        ),
                        actionButtonText = stringResource(
                            id = R.string.general_yes
                        ),
                        onActionButtonClick = {
                            activity.binding.errorDialogView.setContent {}
                            activity.mainViewModel.logout()
                            with(activity) { navController.clearBackstackAndNavigate(MainDirections.toLoginFragment()) }
                        },
                        onCloseButtonClick = {
                            activity.binding.errorDialogView.setContent {}
                        }
                    )
                }
            }
        } else {
            Toast.makeText(
                context,
                result.messageResource,
                Toast.LENGTH_LONG
            ).show()
            // A cleared back stack means pressing back from login does not return to the screen
            // that handled the activation.
            with(activity) { navController.clearBackstackAndNavigate(MainDirections.toLoginFragment()) }
        }
    }
}
