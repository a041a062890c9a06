/*
 * Shows the cookie-consent dialog from a view added to root. Each of the three action callbacks
 * first removes that view, then records the choice on the activity's main view model. The third
 * choice declines all cookies and then opens the cookie settings screen.
 */
package cz.alvivel.ivysilani

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.features.settings.presentation.cookies.CookiesDialog

internal class CookiesDialogContent(private val root: ViewGroup, private val dialogView: View, private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CookiesDialog(
            {
                root.removeView(dialogView)
                activity.mainViewModel.acceptAllCookies()
            },
            {
                root.removeView(dialogView)
                activity.mainViewModel.declineAllCookies()
            },
            {
                root.removeView(dialogView)
                activity.mainViewModel.declineAllCookies()

                // The !! throws if the activity has no fragment with the nav_host_fragment id.
                activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                        .findNavController()
                        .navigate(R.id.nav_settings_cookies_main)
            },
            { }
        )
    }
}
