/*
 * Draws a screen listing the cookie SDKs, one SdkItem per entry of CookiesConsent.allSdksList,
 * inside a Scaffold whose top bar has a back icon wired to the navigation callback. The list comes
 * from static data, and the view model's state stream is collected so the screen recomposes when
 * it emits.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.statusBarsPadding

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun CookieSdkListScreen(navigation: CookiesMainNavigation, viewModel: CookiesViewModel) {

    // collectAsState subscribes to the stream, and reading value makes this composable recompose
    // on each new emission.
    val screenState = viewModel.screenStateStream.collectAsState().value

    val context = LocalContext.current

    Scaffold(
        Modifier,
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        R.drawable.ic_arrow_left,
                        stringResource(R.string.general_back),
                        navigation::onNavigateBack
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp,
            )
        }
    ) {
        // The Scaffold padding comes first so content sits below the top bar, then a 16 dp margin
        // is added. The remembered scroll state keeps the position across recompositions, and
        // items are spaced 16 dp apart.
        Column(Modifier.padding(it).padding(16.dp).verticalScroll(rememberScrollState()), Arrangement.spacedBy(16.dp)) {
            CookiesConsent.allSdksList.forEach { sdk -> SdkItem(cookiesSdk = sdk) }
        }
    }
}
