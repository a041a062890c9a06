/*
 * Hosts the report-issue screen in a fragment, obtaining the view model lazily through Koin's
 * stateViewModel delegate and rendering ReportIssueScreen at the current window size. The screen's
 * navigation callbacks are mapped onto Navigation component actions.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class ReportIssueFragment : BaseFragment() {
    private val viewModel by stateViewModel<ReportIssueViewModel>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        ReportIssueScreen(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            object : ReportIssueNavigation {
                override fun onNavigateBack() {
                    // navigateUp leaves this destination for the one before it on the back stack.
                    findNavController().navigateUp()
                }

                override fun onGDPRClick(url: String) {
                    // Opens the web view destination with the localized GDPR agreement title and
                    // the URL the screen supplies.
                    findNavController().navigate(
                        ReportIssueFragmentDirections.toWebViewFragment(
                            getString(R.string.report_issue_agreement_gdpr_title),
                            url,
                        ),
                    )
                }
            },
        )
    }
}
