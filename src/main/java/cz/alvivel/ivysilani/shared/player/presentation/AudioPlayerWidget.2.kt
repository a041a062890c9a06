package cz.alvivel.ivysilani.shared.player.presentation

import android.content.Context

/**
 * Height in raw pixels, not dp, taken from current display metrics, so it changes with
 * orientation.
 */
internal fun Context.screenHeight(): Int {
    return resources.displayMetrics.heightPixels
}
