/*
 * Shows UserErrorHandler for a user status and routes its three dialog actions to the activity.
 * Login and close both clear the error dialog view by setting empty content, and login then
 * navigates to the login fragment. The forgotten-password action opens a web page through an
 * ACTION_VIEW intent.
 */
package cz.alvivel.ivysilani

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import cz.alvivel.ivysilani.shared.domain.model.UserStatus
import cz.alvivel.ivysilani.shared.userdialogs.DialogNavigation
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorHandler

internal class UserErrorHandlerContent(private val status: UserStatus, private val activity: MainActivity, private val navController: NavController) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UserErrorHandler(
            status,
            object : DialogNavigation {
                override fun onLoginClick() {
                    // Clearing comes before navigating, so the error dialog is gone once the login
                    // screen is shown.
                    activity.binding.errorDialogView.setContent { }
                    val directions = MainDirections.toLoginFragment()
                    navController.navigate(directions)
                }

                override fun onCloseClick() {
                    activity.binding.errorDialogView.setContent { }
                }

                override fun onForgottenPasswordClick() {
                    // The dialog content is left in place here, so the error stays visible when
                    // the user comes back from the browser.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://account.broadcaster.example/zapomenute-heslo")))
                }
            }
        )
    }
}
