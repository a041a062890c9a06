/*
 * Shows the details of the cookie consent category currently selected in the view model: its
 * title, an on/off switch for every category except the technical one, its description, and a
 * scrollable list of the SDKs it covers. State is read from the view model's stream on each
 * recomposition. Toggling the switch sends the new value back through saveCookieConsent, and the
 * back arrow hands control to the navigation callback. While no category is selected, the scaffold
 * shows only the top bar.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
internal fun CookieConsentDetailScreen(
    navigation: CookiesMainNavigation,
    viewModel: CookiesViewModel
) {
    // collectAsState subscribes to the stream, so each newly emitted screen state recomposes this
    // screen; the value is read once per composition.
    val screenState = viewModel.screenStateStream.collectAsState().value
    val context = LocalContext.current

    // The top bar holds only a back arrow with an empty title. Content is laid out below the bar's
    // height, and on an Expanded window size it gains an extra 80dp start padding.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                modifier = Modifier.statusBarsPadding(),
                title = { /* Nothing here */ },
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_arrow_left,
                        contentDescription = stringResource(R.string.general_back),
                        onClick = navigation::onNavigateBack
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp,
            )
        },
        content = { paddingValues ->
            screenState.selectedCookieConsent?.let { cookieConsentDetail ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = paddingValues.calculateTopPadding(), bottom = 16.dp)
                        .padding(start = if (CtTheme.windowSize == WindowSize.Expanded) 80.dp else 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Title and switch share one row. The title's weight(1f) lets it take the
                    // remaining width and wrap, so the switch keeps its own size at the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(cookieConsentDetail.cookiesConsent.resIdTitle),
                            style = CtTheme.typography.header28,
                            color = CtTheme.colors.onSurface,
                        )

                        // The TECHNICAL category gets no switch, so the user can read about it but
                        // not change it here.
                        if (cookieConsentDetail.cookiesConsent != CookiesConsent.TECHNICAL) {
                            Spacer(modifier = Modifier.width(16.dp))

                            // The switch is driven by the state's enabled flag. A tap calls
                            // saveCookieConsent with the new value, and the switch shows the new
                            // position only after the stream emits an updated selection.
                            Switch(
                                checked = cookieConsentDetail.enabled,
                                onCheckedChange = {
                                    viewModel.saveCookieConsent(cookieConsentDetail, it)
                                },
                                modifier = Modifier,
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = MaterialTheme.colors.primary,
                                    checkedTrackColor = MaterialTheme.colors.primary,
                                    uncheckedThumbColor = CtTheme.colors.uncheckedSwitchThumb,
                                    uncheckedTrackColor = CtTheme.colors.uncheckedSwitchTrack,
                                    uncheckedTrackAlpha = 1f
                                )
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        text = stringResource(cookieConsentDetail.cookiesConsent.resIdDesc),
                        style = CtTheme.typography.body16,
                        color = CtTheme.colors.label,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The divider separates the fixed header (title, switch and description) from
                    // the SDK list beneath it.
                    Divider(modifier = Modifier.fillMaxWidth())

                    // Only this inner column scrolls, so the header above the divider stays in
                    // place. spacedBy(16.dp) puts a 16dp gap between consecutive children, spacers
                    // included.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This zero-height spacer is the first child, so spacedBy still adds a
                        // 16dp gap between the divider and the first SDK item.
                        Spacer(modifier = Modifier.height(0.dp))

                        // Adds one SdkItem per SDK, in list order. With an empty list, only the
                        // two spacers remain.
                        cookieConsentDetail.cookiesConsent.cookiesSdkList.forEach {
                            SdkItem(cookiesSdk = it)
                        }

                        // The 16dp spacedBy gap plus this 16dp spacer leave 32dp below the last
                        // item. With an empty list, 0 + 16 + 16 gives the same 32dp below the
                        // divider.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        },
    )
}
