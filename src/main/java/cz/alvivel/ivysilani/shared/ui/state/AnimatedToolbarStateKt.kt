/*
 * Works out how the toolbar looks from the list's scroll position. The scroll offset is compared
 * against a threshold, and the resulting opacity decision drives four animations. Default
 * parameters are evaluated in order, so each one may use the parameters declared before it, and
 * callers can override any stage. The result is cached for each hero and opacity pair, while its
 * State fields keep animating.
 */
package cz.alvivel.ivysilani.shared.ui.state

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.UiDimens
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.statusBarTransparentBackground

@Composable
fun rememberAnimatedToolbarState(
    hasHero: Boolean,
    listState: LazyListState,
    windowSize: WindowSize,
    statusBarHeight: Int = LocalContext.current.statusBarHeight(),
    topBarHeight: Dp = UiDimens.TOP_BAR_HEIGHT,
    heroImageHeight: Dp = UiDimens.HERO_IMAGE_HEIGHT,
    heroLogoBottomPadding: Dp = UiDimens.HERO_LOGO_BOTTOM_PADDING,
    scrollOffset: Float = listState.firstVisibleItemScrollOffset.toFloat(),
    firstVisibleItemIndex: Int = listState.firstVisibleItemIndex,
    scrollThreshold: Float = if (windowSize == WindowSize.Compact) {
        // The bar turns opaque when the hero logo reaches the bar's bottom edge. With toPx at 2 px
        // per dp, this is 920 − 48 − 112 − 144 = 616 px.
        heroImageHeight.toPx() - statusBarHeight - topBarHeight.toPx() - heroLogoBottomPadding.toPx()
    } else {
        // Medium and wider windows use a fixed 100 dp threshold that does not depend on the status
        // bar, top bar or logo sizes.
        UiDimens.HERO_SCROLL_OFFSET_HEIGHT_MEDIUM_PLUS_SIZE.toPx()
    },
    scrolledOverHero: Boolean = !hasHero || scrollOffset >= scrollThreshold,
    isOpaque: Boolean = when {
        // firstVisibleItemScrollOffset is measured from the first visible item and restarts for
        // each item, so once the list is past index 0 the bar stays opaque.
        firstVisibleItemIndex > 0 -> true
        else -> scrolledOverHero
    },
    topBarColor: State<Color> = animateColorAsState(
        if (isOpaque) CtTheme.colors.topBar else CtTheme.colors.topBar.copy(alpha = 0f)
    ),
    statusBarColor: State<Color> = animateColorAsState(
        if (isOpaque) CtTheme.colors.statusBar else statusBarTransparentBackground
    ),
    topBarElevation: State<Dp> = animateDpAsState(
        if (isOpaque) AppBarDefaults.TopAppBarElevation else 0.dp
    ),
    gradientAlpha: State<Float> = animateFloatAsState(if (isOpaque) 0f else 1f)
): AnimatedToolbarState = remember(hasHero, isOpaque) {
    // The flag is filled from isOpaque, so it is also true when the list is scrolled beyond the
    // first item.
    AnimatedToolbarState(
        scrolledOverHero = isOpaque,
        topBarColor = topBarColor,
        statusBarColor = statusBarColor,
        topBarElevation = topBarElevation,
        gradientAlpha = gradientAlpha
    )
}


fun Context.statusBarHeight(): Int {
    // Always 24 dp scaled by density rather than read from the system; at density 3.0 this gives
    // 72 px.
    return (24.dp.value * resources.displayMetrics.density).toInt()
}
