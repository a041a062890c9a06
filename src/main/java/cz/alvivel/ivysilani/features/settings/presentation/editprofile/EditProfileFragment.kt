/*
 * Shows the edit-profile Compose screen inside a fragment and turns its navigation callbacks into
 * Navigation component moves. The fragment gets its view model from Koin and builds an
 * EditProfileNavigation whose methods each call findNavController. It passes both, with the window
 * size and analyticsService, to EditProfileScreen, which decides when each callback fires.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ProfileViewEvent
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.stateViewModel

internal class EditProfileFragment : BaseFragment() {
    /**
     * Koin's stateViewModel scopes the view model to this fragment with access to saved state.
     */
    private val viewModel by stateViewModel<EditProfileViewModel>()
    override fun getAnalyticsViewEvent(): AnalyticsEvent = ProfileViewEvent(requireContext())

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        // A new object is built on each recomposition; its methods run only when the screen calls
        // them.
        val navigation = object : EditProfileNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun onConfirmDeleteAccountClick() {
                findNavController().navigate(EditProfileFragmentDirections.toDeleteAccountEmailConfirmation())
            }

            override fun onTvLoginClick() {
                findNavController().navigate(EditProfileFragmentDirections.toTvLogin())
            }

            override fun onEditNameClick() {
                findNavController().navigate(EditProfileFragmentDirections.toEditName())
            }

            override fun onChangePasswordClick() {
                findNavController().navigate(EditProfileFragmentDirections.toChangePassword())
            }
        }
        EditProfileScreen(viewModel, navigation, windowSizeClass, analyticsService)
    }
}
