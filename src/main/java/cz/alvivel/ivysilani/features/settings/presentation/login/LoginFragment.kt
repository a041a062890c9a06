/*
 * Hosts the login screen in a fragment and gives it a Koin-provided view model and a callback
 * object that turns screen events into Android actions. Registration uses the generated navigation
 * directions, back pops the navigation stack, and a URL is opened by any app that accepts an
 * ACTION_VIEW intent.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class LoginFragment : BaseFragment() {

    /**
     * stateViewModel lets the view model receive a SavedStateHandle, so its state can survive
     * process recreation.
     */
    private val viewModel: LoginViewModel by stateViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        LoginScreen(
            loginNavigation = object : LoginNavigation {
                override fun onLoginClick() {
                }

                override fun onOpenBrowser(url: String) {
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
                }

                override fun onRegistrationClick() {
                    findNavController().navigate(LoginFragmentDirections.loginToRegistration())
                }

                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }
            },
            windowSize = windowSizeClass,
            viewModel = viewModel
        )
    }
}
