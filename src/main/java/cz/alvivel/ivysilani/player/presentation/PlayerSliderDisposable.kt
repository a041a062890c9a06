/*
 * Effect cleanup result whose dispose does nothing, so leaving composition releases nothing.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.DisposableEffectResult

class PlayerSliderDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
