/*
 * Renders a modal dialog with a title, three description texts, an underlined link that opens a
 * PDF document in an external app, and three stacked buttons. It holds no state of its own: each
 * button only forwards to its callback, and a back press goes to onBackPressed. The caller decides
 * when the dialog closes by removing it from composition. Width depends on isTablet: a fixed 400
 * dp box on tablets and full width otherwise, with the card inset 16 dp inside that box.
 */
package cz.alvivel.ivysilani.shared.cookies.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.positiveGreen
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton

/**
 * Each of the four callbacks is invoked only from a user action (a button tap or back press),
 * never during composition, so they may safely change the state that shows or hides this dialog.
 */
@Composable
fun CookiesDialog(
    onAcceptAll: () -> Unit,
    onRejectAll: () -> Unit,
    onSettings: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The same context serves three uses: the tablet check, starting the link's activity, and
    // supplying the package name for the browser extra.
    val context = LocalContext.current
    val isTablet = context.isTablet()

    val dialogMaxWidth = if (CtTheme.windowSize != WindowSize.Compact) 400.dp else Dp.Unspecified

    // Because dismissOnClickOutside is false, a back press is the only dismiss request, and it is
    // routed to onBackPressed. Turning off usePlatformDefaultWidth lets the Box below set the
    // width instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = { onBackPressed() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // On a tablet the box is exactly 400 dp wide whatever the screen size; on other devices it
        // spans the full window width.
        Box(
            modifier = Modifier
                .then(
                    if (isTablet) Modifier.width(400.dp) else Modifier.fillMaxWidth(),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding applied before the Surface acts as an outer margin, so on a tablet the
            // visible card is 400 - 2 × 16 = 368 dp wide.
            Surface(
                modifier = Modifier.padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                color = CtTheme.colors.surfaceColor,
                elevation = 8.dp,
            ) {
                // Content is inset 24 dp from the top, 16 dp from the bottom and 16 dp on each
                // side within the card.
                Column(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // fillMaxWidth is needed for TextAlign.Center to center the title across the
                    // card rather than within the text's own width.
                    Text(
                        text = stringResource(R.string.cookies_title),
                        modifier = Modifier.fillMaxWidth(),
                        style = CtTheme.typography.header21,
                        color = CtTheme.colors.textOnSecondaryButton,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.cookies_description_part1),
                        modifier = Modifier.fillMaxWidth(),
                        style = CtTheme.typography.body16,
                        color = CtTheme.colors.textOnSecondaryButton,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.cookies_description_part2),
                        modifier = Modifier.fillMaxWidth(),
                        style = CtTheme.typography.body16,
                        color = CtTheme.colors.textOnSecondaryButton,
                        textAlign = TextAlign.Center,
                    )
                    // This text has no spacer above it, so the link sits directly under the second
                    // description text.
                    Text(
                        text = stringResource(R.string.cookies_description_part3_link),
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // The link target is fixed here rather than read from resources,
                                // and it opens in whatever app handles ACTION_VIEW for that URI.
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://media.broadcaster.example/document/1236.pdf"),
                                )

                                // Browser.EXTRA_APPLICATION_ID tags the request with this app's
                                // package so that a browser can reuse one window for repeated
                                // taps.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                                // Catching ActivityNotFoundException keeps the tap from crashing
                                // the app when no handler exists. In that case nothing is shown to
                                // the user.
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No app on the device can open the document.
                                }
                            },
                        style = CtTheme.typography.body16.copy(fontWeight = FontWeight.SemiBold),
                        color = CtTheme.colors.textOnSecondaryButton,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(32.dp))
                    // The three buttons are stacked with 16 dp between them, and each one fills
                    // the width at 40 dp tall.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Only the accept button uses the green background with white text.
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_agree),
                            onClick = { onAcceptAll() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = positiveGreen,
                                contentColor = Color.White,
                            ),
                        )
                        // The reject and settings buttons share the same surface background and
                        // text color.
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_decline_all),
                            onClick = { onRejectAll() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = CtTheme.colors.disclaimerSurface,
                                contentColor = CtTheme.colors.textOnSecondaryButton,
                            ),
                        )
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_settings),
                            onClick = { onSettings() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = CtTheme.colors.disclaimerSurface,
                                contentColor = CtTheme.colors.textOnSecondaryButton,
                            ),
                        )
                    }
                }
            }
        }
    }
}
