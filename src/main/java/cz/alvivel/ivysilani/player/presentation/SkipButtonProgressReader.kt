/*
 * Reads the current Float from a Compose State each time it is invoked.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.State

internal class SkipButtonProgressReader(
    private val progressDelegate: State<Float>,
) : () -> Float {
    override fun invoke(): Float = progressDelegate.value
}
