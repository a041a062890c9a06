/*
 * Defines subtitle appearance presets. Each preset keeps Compose colors and a drop-shadow flag
 * alongside a media3 CaptionStyleCompat built from the same colors as ARGB ints. The companion
 * gives the default and all presets in id order.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW
import androidx.media3.ui.CaptionStyleCompat.EDGE_TYPE_NONE

enum class SubtitlesStyle(
    val id: Int,
    val textColor: Color,
    val backgroundColor: Color,
    val dropShadow: Boolean,
    val styleForPlayer: CaptionStyleCompat
) {
    /**
     * In every preset, the CaptionStyleCompat window color is transparent and the typeface is
     * null, so only the text, background and edge settings vary. The Compose fields and the
     * caption style repeat the same colors and must be changed together.
     */
    STYLE1(
        0,
        Color.White,
        Color.Black.copy(alpha = 0.6f),
        false,
        CaptionStyleCompat(
            Color.White.toArgb(),
            Color.Black.copy(alpha = 0.6f).toArgb(),
            Color.Transparent.toArgb(),
            EDGE_TYPE_NONE,
            Color.Transparent.toArgb(),
            null
        )
    ),
    STYLE2(
        1,
        Color.Yellow,
        Color.Black,
        false,
        CaptionStyleCompat(
            Color.Yellow.toArgb(),
            Color.Black.toArgb(),
            Color.Transparent.toArgb(),
            EDGE_TYPE_NONE,
            Color.Transparent.toArgb(),
            null
        )
    ),
    /**
     * The dropShadow flag matches EDGE_TYPE_DROP_SHADOW here. The shadow is 70% black, and with a
     * transparent background it is the only contrast behind the text.
     */
    STYLE3(
        2,
        Color.White,
        Color.Transparent,
        true,
        CaptionStyleCompat(
            Color.White.toArgb(),
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb(),
            EDGE_TYPE_DROP_SHADOW,
            Color.Black.copy(alpha = 0.7f).toArgb(),
            null
        )
    ),
    STYLE4(
        3,
        Color.Black,
        Color.White,
        false,
        CaptionStyleCompat(
            Color.Black.toArgb(),
            Color.White.toArgb(),
            Color.Transparent.toArgb(),
            EDGE_TYPE_NONE,
            Color.Transparent.toArgb(),
            null
        )
    );

    companion object {
        val DEFAULT get() = STYLE1

        /**
         * Builds a new list on each access, in the same order as the ids 0 to 3.
         */
        val allTextStyles: List<SubtitlesStyle> get() = arrayListOf(STYLE1, STYLE2, STYLE3, STYLE4)
    }
}
