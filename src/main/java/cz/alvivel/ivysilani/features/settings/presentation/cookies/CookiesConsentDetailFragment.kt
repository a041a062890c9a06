/*
 * Hosts the cookie consent detail screen in a fragment, passing it a navigation object whose back
 * action pops the navigation stack. The CookiesViewModel is shared at activity scope, so the
 * consent selected on another screen drives both the shown detail and the analytics page title.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.OtherViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.cookies.CookieConsentManager
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

class CookiesConsentDetailFragment : BaseFragment() {

    /**
     * sharedViewModel returns the activity-scoped instance, so selection state set by sibling
     * fragments is visible here.
     */
    private val viewModel: CookiesViewModel by sharedViewModel()
    private val mainViewModel by sharedViewModel<MainViewModel>()
    private val cookieConsentManager by inject<CookieConsentManager>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        CookieConsentDetailScreen(
            object : CookiesMainNavigation {
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }

                override fun onSdkTypeClick(cookiesConsent: CookiesConsent) {
                }

                override fun onAllSdksClick() {
                }

            },
            viewModel
        )
    }

    override fun getAnalyticsViewEvent(): AnalyticsEvent {
        // The title is the localized title of the selected consent, or null when none is selected
        // or the fragment has no context. The page id is fixed.
        return OtherViewEvent(PageMetadata(viewModel.screenStateStream.value.selectedCookieConsent?.cookiesConsent?.let { context?.getString(it.resIdTitle); }, "SettingsCookiesConsentDetail"), true)
    }
}
