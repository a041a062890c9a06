/*
 * Composables for user-account UI: a dismissible banner inviting the user to register or log in,
 * plus a large and a compact profile header built from a User's name, email and picture. The
 * banner keeps its own closed flag in remembered state, seeded from isClosed. It reports to
 * AnalyticsService when it is shown and logs an event before passing each button click to the
 * caller's callback. The two profile views hold no state: they read user.userInformation, get a
 * painter for pictureUrl through getPainterWithPlaceholder, and the compact one forwards taps
 * through onProfileClick.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.shared.analytics.events.LoginOfferBannerLoginClickedEvent
import cz.alvivel.ivysilani.shared.analytics.events.LoginOfferBannerRegisterClickedEvent
import cz.alvivel.ivysilani.shared.analytics.events.LoginOfferBannerShownEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Banner offering registration or login. The modifier parameter is applied to the inner rounded
 * card, not the outer Box, so callers can style the card while the outer 16/16/16/8 dp margin
 * stays fixed.
 */
@Composable
fun RegistrationDisclaimer(
    modifier: Modifier = Modifier,
    isClosed: Boolean = false,
    closable: Boolean,
    onRegistrationClick: () -> Unit,
    onLoginClick: () -> Unit,
    onCloseClick: () -> Unit = {},
    analyticsService: AnalyticsService,
) {
    // remember reads isClosed only on the first composition, so later changes to isClosed have no
    // effect while this composable stays composed. Nothing here sets the flag back to false, so
    // once closed the banner stays hidden until this state is forgotten.
    var isRegistrationDisclaimerClosed by remember { mutableStateOf(isClosed) }
    AnimatedVisibility(visible = !isRegistrationDisclaimerClosed) {
        // Keyed on Unit, the effect runs once each time the animated content enters the
        // composition. Because of that, the shown event is logged when the banner appears, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            analyticsService.logEvent(LoginOfferBannerShownEvent())
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        ) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        shape = RoundedCornerShape(4.dp),
                        color = CtTheme.colors.disclaimerSurface
                    )
                    .padding(16.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // weight(1f) gives the header all width left over after the close button,
                        // which keeps the button at the row's end and lets long headers wrap
                        // instead of pushing it out.
                        Text(
                            text = stringResource(R.string.settings_registration_header),
                            modifier = Modifier.weight(1f),
                            style = CtTheme.typography.header24.copy(
                                color = CtTheme.colors.onSecondaryButton,
                                lineHeight = 28.sp
                            )
                        )
                        // Without closable the banner has no control to hide itself; it can then
                        // only start hidden, through isClosed on first composition.
                        if (closable) {
                            // The caller's onCloseClick runs before the local flag flips, and
                            // flipping it starts the exit animation. Unlike the two action
                            // buttons, closing logs no analytics event.
                            IconButton(
                                onClick = {
                                    onCloseClick()
                                    isRegistrationDisclaimerClosed = true
                                },
                                modifier = Modifier
                                    .width(24.dp)
                                    .height(24.dp)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_close),
                                    contentDescription = null,
                                    tint = CtTheme.colors.onSecondaryButton,
                                )
                            }
                        }
                    }
                    Text(
                        text = stringResource(R.string.settings_registration_subheader),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        style = CtTheme.typography.body16.copy(
                            color = CtTheme.colors.disclaimerTextBody,
                            lineHeight = 22.sp
                        )
                    )
                    // Both buttons use weight(1f) with a 4 dp gap, so they split the remaining
                    // width equally. For example, a 300 dp row gives each button (300 − 4) / 2 =
                    // 148 dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 25.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The click event is logged before the caller's handler runs, so it is
                        // recorded whatever onRegistrationClick then does.
                        DisclaimerButton(
                            text = stringResource(R.string.settings_registration_register),
                            onClick = {
                                analyticsService.logEvent(LoginOfferBannerRegisterClickedEvent())
                                onRegistrationClick()
                            },
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f)
                        )

                        // Same order as the register button: the login event is logged first, then
                        // onLoginClick runs.
                        DisclaimerButton(
                            text = stringResource(R.string.settings_registration_login),
                            onClick = {
                                analyticsService.logEvent(LoginOfferBannerLoginClickedEvent())
                                onLoginClick()
                            },
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Large centred profile header: a 60 dp circular avatar, then the name and the email, followed by
 * a 22 dp spacer that separates it from whatever comes below.
 */
@Composable
fun UserProfile(user: User) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 60×60 box sets the avatar size. The image fills the box and is clipped to
            // a circle, and ContentScale.Crop scales it to cover the box, so non-square pictures
            // are cut rather than letterboxed.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .height(60.dp)
                    .width(60.dp)
            ) {
                val painter = user.userInformation.pictureUrl.getPainterWithPlaceholder()
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // CenterHorizontally on the column only centres the text block; TextAlign.Center also
            // centres each line when a long name wraps.
            Text(
                text = user.userInformation.name,
                modifier = Modifier.padding(top = 11.dp),
                style = CtTheme.typography.hero28,
                textAlign = TextAlign.Center
            )
            Text(
                text = user.userInformation.email,
                style = CtTheme.typography.body16.copy(
                    color = CtTheme.colors.tertiaryVariant
                )
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp)
        )
    }
}

/**
 * Compact, tappable profile row with a 40 dp avatar beside the name and email.
 */
@Composable
fun UserProfileSmall(user: User, onProfileClick: () -> Unit) {
    // clickable sits on the outer Box, so the whole row, padding included, is the touch target.
    // The Button role tells accessibility services that this row acts as a button.
    Box(
        modifier = Modifier
            .clickable { onProfileClick() }
            .semantics { role = Role.Button }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 5.dp,
                    bottom = 8.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val painter = user.userInformation.pictureUrl.getPainterWithPlaceholder()
            // The clip is declared before the size, but the circle still takes the 40 dp size set
            // after it, so the avatar is drawn as a 40 dp circle cropped to cover.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .height(40.dp)
                    .width(40.dp),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.padding(start = 13.dp),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                Text(
                    text = user.userInformation.name,
                    style = CtTheme.typography.header18,
                    textAlign = TextAlign.Center
                )
                // The email uses the smaller body14 style in tertiaryVariant below the name,
                // matching the colour used for the email in UserProfile.
                Text(
                    text = user.userInformation.email,
                    style = CtTheme.typography.body14.copy(
                        color = CtTheme.colors.tertiaryVariant
                    )
                )
            }
        }
    }
}
