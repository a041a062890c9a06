/*
 * Holds fixed dp sizes shared by screens: top bar height, hero image geometry, and horizontal and
 * clickable paddings chosen by window size class.
 */
package cz.alvivel.ivysilani.shared.ui

import androidx.compose.ui.unit.dp

object UiDimens {
    val TOP_BAR_HEIGHT = 56.dp

    /* Hero image */
    val HERO_IMAGE_HEIGHT = 460.dp
    val HERO_LOGO_BOTTOM_PADDING = 72.dp
    val HERO_SCROLL_OFFSET_HEIGHT_MEDIUM_PLUS_SIZE = 100.dp

    /* Horizontal padding */
    val HORIZONTAL_PADDING_COMPACT = 16.dp
    val HORIZONTAL_PADDING_MEDIUM = 32.dp
    val HORIZONTAL_PADDING_EXPANDED = 80.dp


    /* Clickable padding */
    val CLICKABLE_PADDING_COMPACT = 4.dp
    val CLICKABLE_PADDING_MEDIUM_PLUS = 8.dp
}
