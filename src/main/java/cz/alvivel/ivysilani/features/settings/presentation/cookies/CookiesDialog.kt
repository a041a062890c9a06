/*
 * Shows a modal cookie-consent dialog with a title, a scrollable explanation ending in a link that
 * opens a document in another app, and three stacked action buttons. The dialog keeps no
 * visibility state of its own: each button only calls its matching callback, and a back press
 * calls onBackPressed, so the caller must stop composing CookiesDialog to close it. The card is
 * 400dp wide on tablets and full width elsewhere.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
 * Clicking outside the card does not close it. A back press, or one of the three buttons via its
 * callback, is the only way out, and the caller then decides whether to remove the dialog.
 */
@Composable
fun CookiesDialog(onAcceptAll: () -> Unit, onRejectAll: () -> Unit, onSettings: () -> Unit, onBackPressed: () -> Unit) {

    val context = LocalContext.current
    // Chooses the card width below, so tablets get a fixed 400dp card instead of one stretched
    // across the screen.
    val isTablet = context.isTablet()
    val maxWidth = if (CtTheme.windowSize != WindowSize.Compact) 400.dp else Dp.Unspecified

    // usePlatformDefaultWidth is off, so the platform's default dialog width is not applied and
    // the Box below sets the width alone.
    Dialog(
        onDismissRequest = { onBackPressed() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The width set here includes the Surface's outer padding. On a tablet, a 400dp Box minus
        // 16dp on each side leaves a 368dp visible card.
        Box(modifier = Modifier
            .then(
                if (isTablet) {
                    Modifier.width(400.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
            )
        ) {
            // The same value of 16 is reused as the corner radius, the outer margin, the inner
            // side and bottom padding, the title gap and the button spacing, so changing it
            // resizes all of them together.
            val padding = 16

            val shape = RoundedCornerShape(padding.dp)

            // The Surface's padding is applied outside its background and shape, so it leaves a
            // 16dp transparent margin around the rounded card.
            Surface(
                modifier = Modifier
                    .padding(padding.dp),
                shape = shape,
                color = CtTheme.colors.cookiesBackground,
                elevation = 8.dp
            ) {
                // The top inset is 24dp rather than 16dp, which leaves extra room above the title
                // compared with the sides and bottom.
                Column(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = padding.dp)
                        .padding(horizontal = padding.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.cookies_title),
                        color = CtTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = CtTheme.typography.header21
                    )

                    Spacer(Modifier.height(padding.dp))

                    // weight(1f, false) measures this block after the title and buttons and caps
                    // it at the height they leave over, without forcing it to fill that space.
                    // When the text is too long, this block scrolls and the buttons stay visible.
                    // Short text keeps its natural height.
                    Column(
                        modifier = Modifier
                            .weight(1f, false)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.cookies_description_part1),
                            color = CtTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = CtTheme.typography.body16
                        )

                        Spacer(Modifier.height(20.dp))

                        // No spacer separates this paragraph from the link below it, so the link
                        // appears directly beneath the text.
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.cookies_description_part2),
                            color = CtTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = CtTheme.typography.body16
                        )

                        // The whole full-width line is clickable, not only the underlined glyphs.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    val customTabsIntent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://media.example/document/1236.pdf")
                                    )
                                    // Browser.EXTRA_APPLICATION_ID carries this app's package
                                    // name, which browsers use to tell which app sent the link.
                                    customTabsIntent.putExtra(
                                        Browser.EXTRA_APPLICATION_ID,
                                        context.packageName,
                                    )
                                    // A device with no app that handles the view intent would
                                    // throw here. Catching the exception turns the tap into a
                                    // no-op instead of a crash.
                                    try {
                                        context.startActivity(customTabsIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No app on the device can open the document.
                                    }
                                },
                            text = stringResource(id = R.string.cookies_description_part3_link),
                            color = CtTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            textDecoration = TextDecoration.Underline,
                            style = CtTheme.typography.body16.copy(fontWeight = FontWeight.SemiBold)
                        )

                    }

                    // The 32dp gap is outside the scrolling block, so it stays fixed above the
                    // buttons while the text scrolls.
                    Spacer(Modifier.height(32.dp))

                    // spacedBy puts 16dp between neighbouring buttons only, with none above the
                    // first or below the last.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(padding.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The height is only a minimum, so a button with translated text that
                        // wraps grows taller instead of clipping.
                        val buttonHeight = 40
                        // The accept button is the only one with the fixed positiveGreen
                        // background and white text. The other two share the theme's secondary
                        // colours.
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_agree),
                            onClick = {
                                onAcceptAll()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = buttonHeight.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = positiveGreen,
                                contentColor = Color.White
                            )
                        )

                        // Rejecting forwards straight to the caller. Nothing here records the
                        // choice or hides the dialog.
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_decline_all),
                            onClick = {
                                onRejectAll()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = buttonHeight.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = CtTheme.colors.cookiesSecondaryButton,
                                contentColor = CtTheme.colors.onSurface
                            )
                        )

                        // The settings button also only forwards its callback. Any navigation to
                        // detailed settings, and closing this dialog, happens in the caller.
                        PrimaryButton(
                            text = stringResource(R.string.cookies_button_settings),
                            onClick = {
                                onSettings()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = buttonHeight.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = CtTheme.colors.cookiesSecondaryButton,
                                contentColor = CtTheme.colors.onSurface
                            )
                        )
                    }
                }
            }

        }
    }
}
