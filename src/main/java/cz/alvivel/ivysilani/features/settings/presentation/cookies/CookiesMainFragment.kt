/*
 * Shows the cookie consent settings screen in Compose and turns its navigation callbacks into
 * Navigation component moves. Back pops the stack, the all-SDKs action opens the SDK list, and
 * picking an SDK type opens the detail destination. The view model comes from Koin's
 * sharedViewModel, so the host activity owns it. The same instance is therefore shared with
 * CookiesSdkListFragment.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.OtherViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CookiesMainFragment : BaseFragment() {

    /**
     * Activity-scoped, so consent state survives moving between the cookies destinations.
     */
    private val viewModel by sharedViewModel<CookiesViewModel>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        CookiesMainScreen(object : CookiesMainNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun onAllSdksClick() {
                findNavController().navigate(CookiesMainFragmentDirections.toCookiesAllSdks())
            }

            override fun onSdkTypeClick(cookiesConsent: CookiesConsent) {
                findNavController().navigate(CookiesMainFragmentDirections.toCookiesDetailFragment())
            }
        }, viewModel = viewModel)
    }

    override fun getAnalyticsViewEvent(): AnalyticsEvent {
        return OtherViewEvent(
            PageMetadata(
                title = context?.getString(R.string.cookies_title),
                type = "SettingsCookiesConsent"
            ),
            interaction = true
        )
    }
}
