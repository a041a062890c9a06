/*
 * Exposes an Animatable as a function, so each call returns the animation's current progress value
 * at that moment.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class NextEpisodeProgressReader(
    private val progress: Animatable<Float, AnimationVector1D>,
) : () -> Float {
    override fun invoke(): Float = progress.value
}
