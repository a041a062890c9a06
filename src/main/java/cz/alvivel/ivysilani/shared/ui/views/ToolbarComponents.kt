/*
 * Compose toolbar building blocks: tinted icon buttons, hero-toolbar variants, overflow menus, a
 * progress overlay and a read-only checkbox row. The hero variants use Crossfade to fade between a
 * white tint and a caller-supplied color as scrolledOverHero changes. Each overflow menu pairs an
 * icon button with a DropdownMenu. OverflowMenu keeps its open flag internally with remember,
 * while HeroOverflowMenu and OverflowMenuAutomaticClose take the flag and its setter from the
 * caller. Every Image here also carries Role.Button semantics.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey80
import cz.alvivel.ivysilani.shared.ui.theme.redBase

/**
 * Draws a drawable resource inside an IconButton, tinted with CtTheme's onBackgroundAlternative so
 * it follows the theme. The caller's modifier goes to the button, not the image.
 */
@Composable
fun ToolbarIcon(
    @DrawableRes iconResId: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        Image(
            painterResource(id = iconResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .semantics {
                    role = Role.Button
                },
            colorFilter = ColorFilter.tint(color = CtTheme.colors.onBackgroundAlternative),
        )
    }
}

/**
 * Shows an arbitrary painter with no tint, so its own colors are kept. fillMaxSize, CircleShape
 * clipping and ContentScale.Crop fill the button as a circle, cropping a non-square painter
 * instead of letterboxing it.
 */
@Composable
fun ToolbarImageIcon(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .semantics { role = Role.Button },
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Has no modifier parameter. While scrolledOverHero is false the icon is white; once it is true it
 * uses lightScrolledColor. For example, on a false-to-true change the white render fades out as
 * the lightScrolledColor render fades in.
 */
@Composable
fun HeroToolbarIcon(
    @DrawableRes iconResId: Int,
    contentDescription: String,
    onClick: () -> Unit,
    scrolledOverHero: Boolean,
    lightScrolledColor: Color,
) {
    Crossfade(targetState = scrolledOverHero) { showScrolledResult ->
        val iconTint = if (showScrolledResult) lightScrolledColor else Color.White
        IconButton(
            onClick = { onClick() },
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = contentDescription,
                modifier = Modifier
                    .semantics { role = Role.Button },
                colorFilter = ColorFilter.tint(iconTint),
            )
        }
    }
}

/**
 * Uses the same white-to-lightScrolledColor crossfade as HeroToolbarIcon, but on a spinner fixed
 * at 24dp.
 */
@Composable
fun HeroToolbarLoadingIndicator(
    scrolledOverHero: Boolean,
    lightScrolledColor: Color,
) = Crossfade(targetState = scrolledOverHero) { showScrolledResult ->
    val color = if (showScrolledResult) lightScrolledColor else Color.White
    CircularProgressIndicator(
        modifier = Modifier
            .semantics { role = Role.Button }
            .size(24.dp),
        color = color,
    )
}

/**
 * The caller owns the open flag through showMenu and setShowMenu. The icon crossfades between
 * white and lightScrolledColor like the other hero controls.
 */
@Composable
fun HeroOverflowMenu(
    scrolledOverHero: Boolean,
    lightScrolledColor: Color,
    onClick: () -> Unit,
    showMenu: Boolean,
    setShowMenu: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    Crossfade(targetState = scrolledOverHero) { scrolledResult ->
        val iconColor = if (scrolledResult) lightScrolledColor else Color.White
        // onClick runs before the toggle, so tapping the icon while the menu is open still fires
        // onClick and then closes the menu.
        IconButton(onClick = {
            onClick()
            setShowMenu(!showMenu)
        }) {
            Image(
                painter = painterResource(R.drawable.ic_etc),
                contentDescription = stringResource(R.string.accessibility_show_more),
                modifier = Modifier
                    .semantics { role = Role.Button },
                colorFilter = ColorFilter.tint(iconColor),
            )
        }
    }
    // The menu is a sibling of Crossfade rather than inside it. During a transition Crossfade
    // composes both states, and this placement keeps that from creating two menus. An outside tap
    // or back press closes it through setShowMenu(false).
    DropdownMenu(
        expanded = showMenu,
        onDismissRequest = { setShowMenu(false) },
    ) {
        content()
    }
}

/**
 * Box draws content first and then overlays the bar on its bottom edge. The bar only fills the
 * width, so the content alone sets the Box's size. When showProgress is false nothing extra is
 * drawn.
 */
@Composable
fun ContentWithProgress(
    showProgress: Boolean,
    content: @Composable () -> Unit,
) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        content()
        if (showProgress) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * The open flag lives in remember, so it resets when this leaves composition. Menu items cannot
 * close it; only the icon or a dismiss request can. OverflowMenuAutomaticClose hoists the flag so
 * items can call setShowMenu(false).
 */
@Composable
fun OverflowMenu(
    content: @Composable () -> Unit,
) {
    var showMenu by remember { mutableStateOf(false) }
    ToolbarIcon(
        iconResId = R.drawable.ic_etc,
        contentDescription = stringResource(R.string.accessibility_show_more),
        onClick = {
            showMenu = !showMenu
        },
    )
    DropdownMenu(
        expanded = showMenu,
        onDismissRequest = { showMenu = false },
    ) {
        content()
    }
}

/**
 * The color is applied as the icon tint directly, without CtTheme.
 */
@Composable
fun OverflowMenuAutomaticClose(
    showMenu: Boolean,
    color: Color,
    setShowMenu: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    IconButton(
        onClick = {
            setShowMenu(!showMenu)
        },
    ) {
        Image(
            painter = painterResource(R.drawable.ic_etc),
            contentDescription = stringResource(R.string.accessibility_show_more),
            modifier = Modifier
                .semantics { role = Role.Button },
            colorFilter = ColorFilter.tint(color),
        )
    }
    DropdownMenu(
        expanded = showMenu,
        onDismissRequest = { setShowMenu(false) },
    ) {
        content()
    }
}

/**
 * Display-only: with onCheckedChange null the checkbox handles no clicks, so an enclosing
 * clickable must toggle the state and pass it back as checked. The label color follows the system
 * dark-theme setting rather than CtTheme.
 */
@Composable
fun OnlyPlayableCheckbox(checked: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(63.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.show_only_playable),
            style = CtTheme.typography.body16.copy(
                color = if (isSystemInDarkTheme()) Color.White else grey80,
            ),
        )

        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = redBase,
            ),
        )
    }
}
