/*
 * Hosts the account-deletion email confirmation screen as Compose content inside a fragment. It
 * passes the screen its own view model and one shared with the host activity. The screen reaches
 * the outside only through the callback object built here. Going back pops two destinations,
 * opening email launches an app in the email category, and contacting support hands a URL to a
 * viewing app.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class DeleteAccountEmailConfirmationFragment : BaseFragment() {

    private val viewModel: DeleteAccountEmailConfirmationViewModel by stateViewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        DeleteAccountEmailConfirmationScreen(
            mainViewModel = mainViewModel,
            viewModel = viewModel,
            windowSize = windowSizeClass,
            deleteAccountEmailConfirmationNavigation = object : DeleteAccountEmailConfirmationNavigation {
                // Pops twice, so the user leaves this screen and also the destination directly
                // beneath it.
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                    findNavController().navigateUp()
                }

                override fun onOpenEmailClick() {
                    // If no installed app handles the email category, startActivity throws and a
                    // short toast explains it instead.
                    try {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                        // Opens the email app in its own task rather than on this app's back
                        // stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        requireContext().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            requireContext(),
                            R.string.my_ct_confirmation_email_no_email_client,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onContactSupportClick(url: String) {
                    // The URL is parsed exactly as given by the screen and sent to whichever app
                    // can view it.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        )
    }
}
