/*
 * Renders the cookie-consent settings screen with Jetpack Compose. It shows a top bar with a back
 * action, explanatory text, a tappable line that opens a document in an external app, an entry to
 * the full SDK list, one row per consent category, and the app's consent identifier. The view
 * model's screen state stream is collected so the screen recomposes when the stream emits. User
 * taps go to the navigation callbacks; for consent rows, the view model is told first. The two
 * private composables below draw the plain clickable row and the two-line consent status row.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Suppress("LongMethod")
@Composable
fun CookiesMainScreen(
    navigation: CookiesMainNavigation,
    viewModel: CookiesViewModel
) {
    // collectAsState turns the stream into Compose state, and reading .value here subscribes this
    // composable, so every new emission recomposes the whole screen.
    val state = viewModel.screenStateStream.collectAsState().value

    // The context is captured during composition because the click lambda below is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // Only the top part of innerPadding is applied, so content starts below the top bar. The
    // bottom is a fixed 16 dp, and an Expanded window size adds an 80 dp start inset. The outer
    // column scrolls vertically, which keeps long text and many consent rows reachable.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .statusBarsPadding(),
                title = { },
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_arrow_left,
                        contentDescription = stringResource(id = R.string.general_back),
                        onClick = { navigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding(), bottom = 16.dp)
                .padding(start = if (CtTheme.windowSize == WindowSize.Expanded) 80.dp else 0.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text block gets its own 16 dp horizontal padding here. The rows after it add
            // their padding inside their clickable area, so their touch targets span the full
            // width.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.cookies_title),
                    style = CtTheme.typography.header24,
                    color = CtTheme.colors.onSurface
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.cookies_description_part1),
                    style = CtTheme.typography.body16,
                    color = CtTheme.colors.onSurface
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.cookies_description_part2),
                    style = CtTheme.typography.body16,
                    color = CtTheme.colors.onSurface
                )
                // A tap builds a VIEW intent for the document and tags it with this app's package
                // name through Browser.EXTRA_APPLICATION_ID. Browsers use that extra to reuse a
                // window for the same application id.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://img.tv-provider.example/boss/document/1236.pdf"))
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the intent. Catching it keeps the tap from crashing the
                            // screen, and the user sees nothing in that case.
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // No app on the device can open the document.
                            }
                        },
                    text = stringResource(id = R.string.cookies_description_part3_link),
                    style = CtTheme.typography.body16.copy(fontWeight = FontWeight.SemiBold),
                    color = CtTheme.colors.onSurface,
                    textDecoration = TextDecoration.Underline,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // This row has no state of its own; a tap only forwards to navigation.onAllSdksClick.
            SettingsItemOneLine(
                titleResId = R.string.cookies_sdk_list
            ) {
                navigation.onAllSdksClick()
            }

            // A null list and an empty list both produce no consent rows. A tap first passes the
            // item to the view model and then navigates with its consent type. TECHNICAL is passed
            // as forceAlwaysOn, so its row always reads as always active whatever its enabled flag
            // says.
            state.cookiesConsentsItems?.forEach { consentsState ->
                CookieStatusButton(
                    titleResId = consentsState.cookiesConsent.resIdTitle,
                    enabled = consentsState.enabled,
                    onClick = {
                        viewModel.onCookieConsentSelected(consentsState)
                        navigation.onSdkTypeClick(consentsState.cookiesConsent)
                    },
                    forceAlwaysOn = consentsState.cookiesConsent == CookiesConsent.TECHNICAL
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The format string is filled with viewModel.getAppUuid(), which is called again on
            // every recomposition of this screen. The label color at 0.5 alpha keeps the line
            // visually secondary.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(id = R.string.cookies_consent_id, viewModel.getAppUuid()),
                style = CtTheme.typography.body14,
                color = CtTheme.colors.label.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * The clickable modifier comes before the padding, so the 16 dp horizontal and 12 dp vertical
 * insets count as part of the touch target. Role.Button tells accessibility services that the row
 * acts as a button.
 */
@Composable
private fun SettingsItemOneLine(
    @StringRes titleResId: Int,
    onClick: () -> Unit
) {
    val title = stringResource(id = titleResId)
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = CtTheme.colors.onSurface,
        style = CtTheme.typography.body20
    )
}

/**
 * Status text is chosen by priority: forceAlwaysOn wins over enabled. For example, forceAlwaysOn
 * true with enabled false still shows the always-active text in the onSurface color. Only a row
 * that is not forced and not enabled gets the dimmer label color.
 */
@Composable
private fun CookieStatusButton(
    @StringRes titleResId: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    forceAlwaysOn: Boolean
) {
    val title = stringResource(id = titleResId)
    val cookieStatus = if (forceAlwaysOn) {
        stringResource(id = R.string.cookies_active_always)
    } else {
        if (enabled) stringResource(id = R.string.cookies_active)
        else stringResource(id = R.string.cookies_not_active)
    }
    val descriptionColor = when {
        forceAlwaysOn -> CtTheme.colors.onSurface
        enabled -> CtTheme.colors.onSurface
        else -> CtTheme.colors.label
    }

    // clearAndSetSemantics replaces the semantics of this column and its children with just the
    // button role. As a result, the two texts below contribute no semantics of their own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clearAndSetSemantics { role = Role.Button },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name is fully qualified because the Text imported at the top of the file is the
        // Material one, not Material 3.
        androidx.compose.material3.Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = title,
            style = CtTheme.typography.body20,
            color = CtTheme.colors.onSurface
        )
        androidx.compose.material3.Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = cookieStatus,
            style = CtTheme.typography.body14,
            color = descriptionColor
        )
    }
}
