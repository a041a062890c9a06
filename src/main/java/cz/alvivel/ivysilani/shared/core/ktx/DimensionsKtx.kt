package cz.alvivel.ivysilani.shared.core.ktx

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.UiDimens

/** Converts dp to px respecting density.  */
@Composable
fun Dp.toPx(): Float = LocalDensity.current.run { this@toPx.toPx() }

/** Converts px to dp respecting density.  */
@Composable
fun Int.toDp(): Dp = LocalDensity.current.run { this@toDp.toDp() }

/**
 * Returns default horizontal padding.
 */
fun WindowSize.getHorizontalPadding() = when (this) {
    WindowSize.Compact -> UiDimens.HORIZONTAL_PADDING_COMPACT
    WindowSize.Medium -> UiDimens.HORIZONTAL_PADDING_MEDIUM
    WindowSize.Expanded -> UiDimens.HORIZONTAL_PADDING_EXPANDED
}

/**
 * Returns default horizontal padding minus clickable padding, according to:
 * [WindowSize.getHorizontalPadding]
 * [WindowSize.getClickablePadding]
 */
fun WindowSize.getHorizontalPaddingMinusClickable() = when (this) {
    WindowSize.Compact -> UiDimens.HORIZONTAL_PADDING_COMPACT - UiDimens.CLICKABLE_PADDING_COMPACT
    // Medium and Expanded both subtract the MEDIUM_PLUS clickable padding, matching the else
    // branch of getClickablePadding, so the two stay consistent.
    WindowSize.Medium -> UiDimens.HORIZONTAL_PADDING_MEDIUM - UiDimens.CLICKABLE_PADDING_MEDIUM_PLUS
    WindowSize.Expanded -> UiDimens.HORIZONTAL_PADDING_EXPANDED - UiDimens.CLICKABLE_PADDING_MEDIUM_PLUS
}

/**
 * Returns default clickable padding.
 */
fun WindowSize.getClickablePadding() = when (this) {
    // Every size other than Compact shares the MEDIUM_PLUS value; a new WindowSize falls here too.
    WindowSize.Compact -> UiDimens.CLICKABLE_PADDING_COMPACT
    else -> UiDimens.CLICKABLE_PADDING_MEDIUM_PLUS
}

/** [getHorizontalPadding] as a property. */
@get:JvmName("horizontalPadding")
val WindowSize.horizontalPadding get() = getHorizontalPadding()

/** [getHorizontalPaddingMinusClickable] as a property. */
@get:JvmName("horizontalPaddingMinusClickable")
val WindowSize.horizontalPaddingMinusClickable get() = getHorizontalPaddingMinusClickable()

/** [getClickablePadding] as a property. */
@get:JvmName("clickablePadding")
val WindowSize.clickablePadding get() = getClickablePadding()
