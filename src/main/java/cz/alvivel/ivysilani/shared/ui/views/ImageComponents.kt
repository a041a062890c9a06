/*
 * Two composables for card images. One draws a fixed-size rounded box holding a centered play
 * icon, and the other wraps an image in a transparent full-size box. The indicator picks its icon
 * from the playable flag and tints it with the theme's disabled foreground color over the disabled
 * background. The wrapper passes each image argument straight through and applies the caller's
 * modifier to the image, not to the box.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun CardPlayableIndicator(
        isPlayable: Boolean,
        buttonWidth: Dp,
        buttonHeight: Dp,
        iconSize: Dp,
        modifier: Modifier = Modifier) {

    // Width and height are set separately, so the box need not be square, while the icon inside
    // uses one square size.
    Box(
            modifier = modifier
                    .size(buttonWidth, buttonHeight)
                    .background(
                            color = CtTheme.colors.disabledBackground,
                            shape = MaterialTheme.shapes.large)) {
        Image(
                modifier = Modifier
                        .size(iconSize)
                        .align(Alignment.Center),
                painter = painterResource(
                        if (isPlayable) R.drawable.ic_play
                        else R.drawable.ic_play_restricted),
                contentDescription = null,
                colorFilter = ColorFilter.tint(CtTheme.colors.onDisabledBackground))
    }
}

@Composable
fun ImageWithPlaceholder(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1f,
        colorFilter: ColorFilter? = null
) {
    // The box ignores the caller's modifier and always fills the space its parent allows.
    Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)) {
        Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
        )
    }
}
