/*
 * Shows a web page full-screen under a toolbar, routing both the toolbar arrow and the system back
 * button through one shared boolean flag. Either source sets the flag. The AndroidView update
 * block reads the flag, clears it, and then steps back in page history or asks WebViewNavigation
 * to leave. Because update reads that Compose state, changing the flag makes update run again.
 */
package cz.alvivel.ivysilani.shared.webview.presentation

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun WebViewScreen(
    title: String,
    url: String,
    webViewNavigation: WebViewNavigation
) {
    val systemUiController: SystemUiController = rememberSystemUiController()
    val backPressed = remember { mutableStateOf(false) }
    // Runs on every recomposition. In a light theme the status bar gets dark icons.
    systemUiController.setStatusBarColor(color = CtTheme.colors.statusBar, darkIcons = !isSystemInDarkTheme())
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = title, style = CtTheme.typography.toolbar) },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                ToolbarIcon(
                    iconResId = R.drawable.ic_arrow_left,
                    contentDescription = stringResource(R.string.general_back),
                    onClick = remember { { backPressed.value = true } }
                )
            },
            backgroundColor = CtTheme.colors.topBar
        )
    }, content = {
        ScaffoldContent(url, backPressed, webViewNavigation)
    })
}

@Composable
private fun ScaffoldContent(url: String, backPressed: MutableState<Boolean>, webViewNavigation: WebViewNavigation) {
    // The factory lambda is rebuilt only when url changes. The url is loaded once, when the
    // WebView is created, not from update.
    val factory = remember(url) {
        { context: Context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                // A plain WebViewClient keeps link clicks inside this WebView instead of handing
                // them to an external browser.
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        }
    }

    // A pending back press first walks the WebView history, then leaves the screen.
    AndroidView(factory = factory, modifier = Modifier.fillMaxSize(), update = { webView ->
        if (backPressed.value) {
            // The flag is cleared before acting so each press is used exactly once. Otherwise any
            // later update would go back again.
            backPressed.value = false
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webViewNavigation.onNavigateBack()
            }
        }
    })

    // While this screen is composed, the system back button sets the same flag, so it behaves
    // exactly like the toolbar arrow.
    BackHandler(onBack = remember(backPressed) { { backPressed.value = true } })
}
