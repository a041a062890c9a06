/*
 * Hosts the report-issue screen inside a fragment. The episode id from the navigation arguments
 * goes to a state-saving view model, a view model shared with the activity is added, and a
 * navigation object turns the screen's back and GDPR callbacks into navigation-controller calls.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

class ReportIssueEpisodeFragment : BaseFragment() {

    private val args by navArgs<ReportIssueEpisodeFragmentArgs>()
    /**
     * Lazy, so the arguments are read only on first access, after the fragment has them.
     */
    private val viewModel by stateViewModel<ReportIssueEpisodeViewModel> { parametersOf(args.episodeId) }
    private val mainViewModel by sharedViewModel<MainViewModel>()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        val navigation = object : ReportIssueEpisodeNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            // Opens the given url in the web view destination, titled with the GDPR agreement
            // string from resources.
            override fun onGDPRClick(url: String) {
                ReportIssueEpisodeFragmentDirections
                    .toWebViewFragment(
                        getString(R.string.report_issue_agreement_gdpr_title),
                        url
                    )
                    .let { findNavController().navigate(it) }
            }
        }

        ReportIssueEpisodeScreen(
            mainViewModel = mainViewModel,
            viewModel = viewModel,
            windowSize = windowSizeClass,
            reportIssueEpisodeNavigation = navigation
        )
    }
}
