/*
 * Hosts the settings Compose screen. It hands the screen this fragment's view model, a main view
 * model shared with the activity, and a navigation callback object. Each callback maps a click to
 * one navigation action, or to navigateUp for going back. Web pages open through the web view
 * destination with a localized title and an address. The GDPR address comes from the caller rather
 * than a constant. The fragment also supplies a settings view event for analytics.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.SettingsViewEvent
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Fragment containing settings screen and providing [SettingsNavigation].
 */
class SettingsFragment : BaseFragment() {

    /**
     * Fixed addresses for the two static web pages opened through the web view destination.
     */
    companion object {
        const val ACCESSIBILITY_STATEMENT_URL =
            "https://www.tv-portal.example/prohlaseni-o-pristupnosti/"
        const val PRIVACY_PROTECTION_URL = "https://www.tv-portal.example/ochrana-soukromi/"
    }

    /**
     * Scoped to this fragment and backed by saved state, which the base settings view model uses
     * for its dialog flag.
     */
    private val viewModel: SettingsViewModel by stateViewModel()
    /**
     * Shared with the hosting activity, so its state is common to other fragments that request it.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) = SettingsScreen(
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        windowSize = windowSizeClass,
        settingsNavigation = object : SettingsNavigation {
            // Pops one destination off the back stack instead of going to a fixed screen.
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun onSubtitlesAndVideoQualityClick() {
                findNavController().navigate(directions = SettingsFragmentDirections.toSettingsPlaybackFragment())
            }

            override fun onReportIssueClick() {
                findNavController().navigate(directions = SettingsFragmentDirections.toReportIssueFragment())
            }

            override fun onAccessibilityStatementClick() {
                findNavController().navigate(
                    directions = SettingsFragmentDirections.toWebViewFragment(
                        getString(R.string.settings_about_accessibility_statement),
                        ACCESSIBILITY_STATEMENT_URL
                    )
                )
            }

            override fun onPrivacyProtectionClick() {
                findNavController().navigate(
                    directions = SettingsFragmentDirections.toWebViewFragment(
                        getString(R.string.settings_about_privacy_protection),
                        PRIVACY_PROTECTION_URL
                    )
                )
            }

            // Unlike the other web page callbacks, this one takes its address from the screen and
            // pairs it with the GDPR agreement title.
            override fun onGDPRClick(url: String) {
                findNavController().navigate(
                    directions = SettingsFragmentDirections.toWebViewFragment(
                        getString(R.string.report_issue_agreement_gdpr_title),
                        url
                    )
                )
            }

            override fun onRegisterClick() {
                findNavController().navigate(SettingsFragmentDirections.toRegistration())
            }

            override fun onLoginClick() {
                findNavController().navigate(SettingsFragmentDirections.toLogin())
            }

            override fun onEditProfileClick() {
                findNavController().navigate(SettingsFragmentDirections.toEditProfile())
            }

            override fun onOpenOneTrustPrefClick() {
                findNavController().navigate(SettingsFragmentDirections.toSettingsCookiesMain())
            }
        },
        analyticsService = analyticsService,
        activity = requireActivity()
    )

    /**
     * Builds the event from the current context; requireContext throws if the fragment is not
     * attached.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent? {
        return SettingsViewEvent(requireContext())
    }
}
