/*
 * Hosts the change-password Compose screen in a fragment, giving it the view model and a callback
 * object: going back pops navigation, while the two other actions open fixed web pages through an
 * ACTION_VIEW intent.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class ChangePasswordFragment : BaseFragment() {

    /**
     * Koin's stateViewModel delegate resolves the view model lazily on first access and can give
     * it the fragment's saved state.
     */
    private val viewModel by stateViewModel<ChangePasswordViewModel>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        ChangePasswordScreen(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            changePasswordNavigation = object : ChangePasswordNavigation {
                override fun onNavigateBack() {
                    // Goes up through this fragment's Navigation component controller.
                    findNavController().navigateUp()
                }

                override fun onPasswordTipsClick() {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.tv-portal.example/faq/account/249/")
                    )
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the intent.
                    startActivity(intent)
                }

                override fun onForgottenPasswordClick() {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://account.tv-portal.example/forgotten-password")
                    )
                    startActivity(intent)
                }
            }
        )
    }
}
