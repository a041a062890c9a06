/*
 * Shows the cookie SDK list screen in Compose. It shares the activity-scoped CookiesViewModel with
 * CookiesMainFragment, so the list reads the same consent state the main screen uses. It also
 * reports its own page-view analytics event.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.OtherViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CookiesSdkListFragment : BaseFragment() {

    private val viewModel by sharedViewModel<CookiesViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        // Reuses the main screen's navigation contract; on this screen only onNavigateBack does
        // anything, by popping back to the previous destination.
        CookieSdkListScreen(object : CookiesMainNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun onAllSdksClick() {
            }

            override fun onSdkTypeClick(cookiesConsent: CookiesConsent) {
            }

        }, viewModel = viewModel)
    }

    override fun getAnalyticsViewEvent(): AnalyticsEvent {
        return OtherViewEvent(
            PageMetadata(
                title = "Seznam SDK",
                type = "SettingsCookiesSdkList"
            ),
            interaction = true
        )
    }
}
