/*
 * Holds the banner model so each draw picks the dot colour from its current theme.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesTheme
import cz.alvivel.ivysilani.shared.herobanner.presentation.model.HeroBannerUi

/** Draws the genre separator dot, tinted to contrast with the banner theme. */
private class GenresRowCircleLambda(
    private val thisWith: HeroBannerUi,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        return drawScope.drawCircle(
            color = when (thisWith.colorConfig.theme) {
                // Only DARK yields white at 60% alpha; every other theme falls back to black at
                // 30%.
                ShowImagesTheme.DARK -> Color.White.copy(alpha = 0.6F)
                else -> Color.Black.copy(alpha = 0.3F)
            },
        )
    }
}
