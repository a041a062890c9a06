/*
 * Hosts a web login page inside a Compose screen and passes the outcome to a view model.
 * LoginScreen collects the view model's screen state and hands it through ScreenScaffold to
 * ScreenContent. ScreenContent shows error dialogs, a migrate-or-delete choice, or a WebView
 * covered by a spinner while it loads. On each page start whose host matches the profile host, the
 * query parameters are packed into a LoginResponse and sent to tryLogIn. A system back press sets
 * a shared flag that the WebView's update block consumes; a Loaded login state shows a toast and
 * leaves the screen.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.google.accompanist.insets.imePadding
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.LoginResponse
import cz.alvivel.ivysilani.features.settings.presentation.login.model.LoginScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.CommonErrorAlertDialog
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun LoginScreen(
    loginNavigation: LoginNavigation,
    windowSize: WindowSize,
    viewModel: LoginViewModel,
) {
    val systemUiController = rememberSystemUiController()
    val isDarkThemeActive = isSystemInDarkTheme()
    // collectAsState recomposes this function on every emission of the stream, so the scaffold
    // below is rebuilt with each new state.
    val screenState = viewModel.screenStateStream.collectAsState()
    // The flag is remembered at this level so one instance survives recomposition: BackHandler
    // sets it, and the WebView update block reads and clears it.
    val backPressedState = remember { mutableStateOf(false) }

    // Runs on every recomposition; status bar icons are dark only when the system is in light
    // theme.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isDarkThemeActive,
    )

    screenState.value.let { state ->
        ScreenScaffold(
            navigation = loginNavigation,
            backPressed = backPressedState,
            screenState = state,
            size = windowSize,
            model = viewModel,
        )
    }
}

@Composable
private fun ScreenScaffold(
    navigation: LoginNavigation,
    backPressed: MutableState<Boolean>,
    screenState: LoginScreenState,
    size: WindowSize,
    model: LoginViewModel,
) {
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = ComposableSingletonsLoginScreen.loginToolbarTitle,
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_close,
                        contentDescription = stringResource(id = R.string.general_close),
                        onClick = { navigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp,
            )
        },
        content = { paddingValues ->
            ScreenContent(
                modifier = Modifier.padding(paddingValues),
                state = screenState,
                backPressed = backPressed,
                navigation = navigation,
                size = size,
                model = model,
            )
        },
    )
}

@Composable
private fun ScreenContent(
    modifier: Modifier,
    state: LoginScreenState,
    backPressed: MutableState<Boolean>,
    navigation: LoginNavigation,
    size: WindowSize,
    model: LoginViewModel,
) {
    // Only the WebView factory reads this, and the factory runs once per view, so a later change
    // to url does not reload the page.
    val url = model.url
    // Starts true so the cover hides the blank WebView until the first page finishes; the WebView
    // client callbacks toggle it afterwards.
    var isLoading by remember { mutableStateOf(true) }

    // The two error checks are independent, so both dialogs can appear together; an error with a
    // null message shows nothing.
    if (state.dataRemovalState is State.Error) {
        state.dataRemovalState.error.message?.let { message ->
            CommonErrorAlertDialog(text = message, open = true)
        }
    }

    if (state.migrationState is State.Error) {
        state.migrationState.error.message?.let { message ->
            CommonErrorAlertDialog(text = message, open = true)
        }
    }

    if (state.loginState is State.Loaded) {
        // Forcing the cover on hides the web page while SuccessfulLogin shows its toast and
        // navigates back.
        isLoading = true
        SuccessfulLogin(navigation = navigation)
    }

    if (state.openDialog) {
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open. The user must pick migrate or delete, and the dialog stays until the view model
        // clears openDialog.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = { model.migrateData() }, content = ComposableSingletonsLoginScreen.migrateButtonLabel) },
            dismissButton = { TextButton(onClick = { model.deleteDeviceData() }, content = ComposableSingletonsLoginScreen.deleteButtonLabel) },
            title = ComposableSingletonsLoginScreen.migrateFavoritesTitle,
            text = ComposableSingletonsLoginScreen.migrateFavoritesText
        )
    }

    // Only an error replaces the WebView. Any other login state, including Loaded, keeps the web
    // page composed underneath.
    when (state.loginState) {
        is State.Error -> {
            DefaultErrorState(error = state.loginState.error, windowSize = size)
        }
        else -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .imePadding()
                    .background(Color.White),
            ) {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            val cookieManager = CookieManager.getInstance()
                            // Cookies are cleared before the first load, so each new WebView
                            // starts without an earlier session. The call is asynchronous, and its
                            // callback is ignored.
                            cookieManager.removeAllCookies {}
                            settings.javaScriptEnabled = true
                            // Overview mode and a wide viewport fit the page to the screen width,
                            // and zoom controls are turned off.
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.builtInZoomControls = false
                            settings.displayZoomControls = false
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(
                                    view: WebView?,
                                    url: String?
                                ) {
                                    super.onPageFinished(view, url)
                                    // Each write to isLoading recomposes ScreenContent, which
                                    // shows or hides the spinner cover.
                                    isLoading = false
                                }

                                override fun onPageStarted(
                                    view: WebView?,
                                    url: String?,
                                    favicon: Bitmap?
                                ) {
                                    super.onPageStarted(view, url, favicon)
                                    isLoading = true
                                    // A redirect to the profile host carries the login result in its query
                                    if (Uri.parse(url).authority == Uri.parse("https://www.broadcaster.example/profil/prihlaseni/").authority) {
                                        val uri = Uri.parse(url)
                                        model.tryLogIn(
                                            LoginResponse(
                                                uri.authority,
                                                uri.path,
                                                uri.getQueryParameter("code"),
                                                uri.getQueryParameter("state"),
                                                uri.getQueryParameter("error"),
                                                uri.getQueryParameter("error_description"),
                                            )
                                        )
                                    }
                                }

                                override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    request: WebResourceRequest?
                                ): Boolean {
                                    // Throws if the request is null. A link with no path loads in place.
                                    val uri = request!!.url
                                    // Returning false lets the WebView load the URL itself.
                                    val path = uri.path ?: return false
                                    // The suffix includes the trailing slash, so a path ending
                                    // "/registrace/" matches but one ending "/registrace" does
                                    // not. Returning true stops the WebView from loading the page.
                                    if (path.endsWith("registrace/")) {
                                        navigation.onRegistrationClick()
                                        return true
                                    }
                                    if (path.endsWith("/zapomenute-heslo")) {
                                        // The full URL, query included, opens outside the app, and
                                        // the WebView stays on its current page.
                                        navigation.onOpenBrowser(uri.toString())
                                        return true
                                    }
                                    if (path.endsWith("/kontakty/")) {
                                        navigation.onOpenBrowser(uri.toString())
                                        return true
                                    }
                                    // All other links load in place, including the redirect that
                                    // onPageStarted turns into a login attempt.
                                    return false
                                }
                            }
                            // Nothing is loaded when either url or its url field is null, and the
                            // cover then stays up.
                            url?.url?.let {
                                this.loadUrl(it)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { webView ->
                        if (backPressed.value) {
                            // The flag is cleared first so that a later update does not handle the
                            // same press twice.
                            backPressed.value = false
                            if (webView.canGoBack()) {
                                webView.goBack()
                            } else {
                                // The screen closes only when the page history is empty.
                                navigation.onNavigateBack()
                            }
                        }
                    },
                )
                // The cover shows while a page loads or while the login state itself is loading.
                // Its surface background hides the web page underneath.
                if (isLoading || state.loginState.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colors.surface)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colors.onSurface,
                        )
                    }
                }
            }

            // BackHandler only sets the flag, because only the update block has access to the
            // WebView. In the error branch no handler is registered here, so back falls through to
            // the default handling.
            BackHandler(true) {
                backPressed.value = true
            }
        }
    }
}

@Composable
private fun SuccessfulLogin(navigation: LoginNavigation) {
    val context = LocalContext.current
    // This runs once when SuccessfulLogin enters composition, not on each recomposition.
    val message = stringResource(id = R.string.my_ct_login_success)
    LaunchedEffect(Unit) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Navigation follows the toast, which takes the captured context rather than the screen,
        // so the message can outlive the screen.
        navigation.onNavigateBack()
    }
}
