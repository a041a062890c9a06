/*
 * Hosts the email-confirmation Compose screen after registration or login. It builds its view
 * model from navigation arguments and passes the screen a callback object and the analytics
 * service. The callbacks open a mail app, open a support URL or leave the flow by popping the back
 * stack. The fragment also supplies a pending-registration-email view event.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationEmailPendingEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.core.utils.isFragmentInBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmailConfirmationFragment : BaseFragment() {

    /**
     * Navigation arguments are read lazily, and the view model factory below is what first reads
     * them.
     */
    private val args by navArgs<EmailConfirmationFragmentArgs>()
    /**
     * Koin builds the view model on first access, which happens inside FragmentContent, and passes
     * the code, email and optional parent mail as parameters.
     */
    private val viewModel by viewModel<EmailConfirmationViewModel> {
        parametersOf(args.code, args.email, args.parentMail)
    }

    @Composable
    override fun FragmentContent(
        windowSizeClass: WindowSize,
    ) {
        // A new callback object is created on every composition of FragmentContent and handed
        // straight to the screen.
        val navigation = object : EmailConfirmationNavigation {
            override fun onOpenEmailClick() {
                try {
                    // ACTION_MAIN with CATEGORY_APP_EMAIL opens a mail app's main screen, not a
                    // new message, and NEW_TASK starts it in its own task.
                    val intent = Intent().apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_APP_EMAIL)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The system resolver lets the user pick when several mail apps exist. With none
                    // installed, the start throws and a toast is shown instead.
                    requireContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), R.string.my_ct_confirmation_email_no_email_client, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onContactSupportClick(url: String) {
                // ACTION_VIEW on the parsed URL lets the system choose an app, such as a browser,
                // to show it.
                val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(openURL)
            }

            override fun onNavigateBack() {
                // Popping inclusively removes the login destination and everything above it, this
                // screen included, when login is on the back stack; otherwise the registration
                // destination and everything above it are removed.
                if (findNavController().isFragmentInBackStack(R.id.nav_settings_login_fragment)) {
                    findNavController().popBackStack(R.id.nav_settings_login_fragment, true)
                } else {
                    findNavController().popBackStack(R.id.nav_settings_registration_fragment, true)
                }
            }
        }

        val analyticsService: AnalyticsService = this.analyticsService

        EmailConfirmationScreen(
            viewModel = viewModel,
            emailConfirmationNavigation = navigation,
            windowSize = windowSizeClass,
            analyticsService = analyticsService
        )
    }

    /**
     * The base fragment receives this event as the view event for this screen.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent? = RegistrationEmailPendingEvent()
}
