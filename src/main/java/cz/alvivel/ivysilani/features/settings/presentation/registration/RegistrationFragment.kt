/*
 * Shows the registration screen inside a fragment by building a callback object that turns screen
 * events into Navigation component moves or a browser intent. It then passes that object to the
 * composable screen, along with the view model, window size and analytics service.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationViewEvent
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class RegistrationFragment: BaseFragment() {

    private val viewModel: RegistrationViewModel by stateViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        // This object is rebuilt on every recomposition; it keeps no state of its own and only
        // forwards to this fragment.
        val navigation = object : RegistrationNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun registrationSuccessful(
                code: String,
                email: String,
                parentMail: String?
            ) {
                // The destination takes email before code, the reverse of the callback's order, so
                // the two strings must not be swapped here.
                findNavController().navigate(
                    RegistrationFragmentDirections.toConfirmationEmail(
                        email,
                        code,
                        parentMail
                    )
                )
            }

            override fun onExternalUrlClick(url: String) {
                // Any URL string goes to the system as a view intent; if no app can handle it,
                // startActivity throws.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        RegistrationScreen(
            viewModel = viewModel,
            navigation = navigation,
            windowSizeClass = windowSizeClass,
            analyticsService = analyticsService,
        )
    }

    override fun getAnalyticsViewEvent(): AnalyticsEvent = RegistrationViewEvent(requireContext())
}
