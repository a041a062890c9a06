/*
 * Shows a sign-in web page inside a WebView under a top bar with a close button, or the shared
 * error view when the view model's login state is an error. TvLoginScreen collects the view
 * model's state and hands it, with a shared backPressed flag, down through ScreenScaffold to
 * ScreenContent. The system back gesture only sets that flag; the WebView's update block then
 * consumes it and either steps back in the page history or leaves the screen. A loading overlay
 * covers the page while a page is loading or while the view model reports loading.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.tvlogin.model.TvLoginScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun TvLoginScreen(
    tvLoginNavigation: TvLoginNavigation,
    windowSize: WindowSize,
    viewModel: TvLoginViewModel
) {
    val systemUiController = rememberSystemUiController()
    // Reading value during composition means each new emission of the stream recomposes this
    // screen with the fresh state.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // Remembered here and passed down so the BackHandler and the WebView update block share one
    // flag across recompositions.
    val backPressed = remember { mutableStateOf(false) }

    // Runs on every recomposition; dark status bar icons are used only when the system is in light
    // theme.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    ScreenScaffold(
        tvLoginNavigation = tvLoginNavigation,
        backPressed = backPressed,
        screenState = screenState,
        windowSize = windowSize,
        viewModel = viewModel
    )
}

@Composable
private fun ScreenScaffold(
    tvLoginNavigation: TvLoginNavigation,
    backPressed: MutableState<Boolean>,
    screenState: TvLoginScreenState,
    windowSize: WindowSize,
    viewModel: TvLoginViewModel
) {
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = ComposableSingletons.tvLoginToolbarTitle,
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_close,
                        contentDescription = stringResource(R.string.general_close),
                        onClick = { tvLoginNavigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar
            )
        },
        content = {
            ScreenContent(
                screenState = screenState,
                backPressed = backPressed,
                tvLoginNavigation = tvLoginNavigation,
                windowSize = windowSize,
                viewModel = viewModel
            )
        }
    )
}

@Composable
private fun ScreenContent(
    screenState: TvLoginScreenState,
    backPressed: MutableState<Boolean>,
    tvLoginNavigation: TvLoginNavigation,
    windowSize: WindowSize,
    viewModel: TvLoginViewModel
) {
    // Starts true so the overlay hides the blank WebView before the first onPageStarted callback
    // arrives.
    var showLoading by remember { mutableStateOf(true) }

    // In the error case the WebView is not composed at all, so its page and history are dropped.
    if (screenState.tvLoginState is State.Error) {
        DefaultErrorState(
            error = screenState.tvLoginState.error,
            windowSize = windowSize
        )
    } else {
        Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
            // The factory runs only when the view is first created, so the URL is loaded once and
            // recompositions reuse the same WebView.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.loadWithOverviewMode = true
                        this.settings.useWideViewPort = true
                        this.settings.builtInZoomControls = false
                        this.settings.displayZoomControls = false

                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView, url: String) {
                                super.onPageFinished(view, url)
                                // Writing the remembered Compose state from the WebView callback
                                // recomposes the screen and removes the overlay.
                                showLoading = false
                            }

                            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                                super.onPageStarted(view, url, favicon)
                                // Set again on each navigation inside the WebView, so every new
                                // page shows the overlay until it finishes.
                                showLoading = true
                            }

                            // These pages open in the external browser instead of the WebView
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                                // Only the URL path is matched, so query strings do not affect the
                                // test; returning true cancels the load in the WebView after the
                                // URL is handed to the browser.
                                if (request?.url?.path?.endsWith("moje-ct/253/") == true) {
                                    tvLoginNavigation.onOpenBrowser(request.url.toString())
                                    return true
                                } else if (request?.url?.path?.endsWith("kontakty/") == true) {
                                    tvLoginNavigation.onOpenBrowser(request.url.toString())
                                    return true
                                }
                                // Returning false lets the WebView load every other URL itself.
                                return false
                            }
                        }

                        loadUrl(BuildConfig.IDENTITY_SERVER_URL + "tv")
                    }
                },
                modifier = Modifier,
                update = { webView ->
                    if (backPressed.value) {
                        // The flag is cleared before acting so that a later recomposition does not
                        // handle the same back press a second time.
                        backPressed.value = false
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            // With no page history left, a back press closes the screen, the same
                            // way the toolbar close button does.
                            tvLoginNavigation.onNavigateBack()
                        }
                    }
                }
            )

            // The overlay stays visible if either the page is still loading or the view model's
            // state reports loading.
            if (showLoading || screenState.tvLoginState.isLoading) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface), contentAlignment = Alignment.TopStart) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = MaterialTheme.colors.onSurface)
                }
            }
        }
        // Registered only in the non-error branch, so in the error state back presses fall through
        // to the default handling; keying remember on backPressed keeps the same lambda across
        // recompositions.
        BackHandler(enabled = true, onBack = remember(backPressed) {{ backPressed.value = true }})
    }
}
