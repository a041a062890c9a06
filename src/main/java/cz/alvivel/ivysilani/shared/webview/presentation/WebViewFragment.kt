/*
 * Shows a web page inside a fragment, taking the page title and URL from navigation arguments and
 * turning the screen's back request into up-navigation.
 */
package cz.alvivel.ivysilani.shared.webview.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

class WebViewFragment : BaseFragment() {
    private val args: WebViewFragmentArgs by navArgs()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        WebViewScreen(
            title = args.title,
            url = args.url,
            webViewNavigation = object : WebViewNavigation {
                override fun onNavigateBack() {
                    // Goes up to the parent destination in the navigation graph.
                    findNavController().navigateUp()
                }
            }
        )
    }
}
