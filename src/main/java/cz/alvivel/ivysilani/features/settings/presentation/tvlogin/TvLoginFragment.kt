/*
 * Renders TvLoginScreen as this fragment's Compose content. It hands the screen the window size,
 * the view model, and a navigation object that turns back requests into an up navigation and URL
 * requests into an ACTION_VIEW intent.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.TvLoginViewEvent
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class TvLoginFragment : BaseFragment() {

    /**
     * Obtained lazily through Koin's stateViewModel, which gives the view model access to this
     * fragment's saved state.
     */
    private val viewModel: TvLoginViewModel by stateViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        TvLoginScreen(
            tvLoginNavigation = object : TvLoginNavigation {
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }

                override fun onOpenBrowser(url: String) {
                    // If no installed app can handle the view intent, startActivity throws
                    // ActivityNotFoundException.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            },
            windowSize = windowSizeClass,
            viewModel = viewModel,
        )
    }

    /**
     * The analytics event is built with the fragment's context; requireContext throws if the
     * fragment is not attached.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent = TvLoginViewEvent(requireContext())

}
