/*
 * Pairs a bottom bar view with mutable offsets and alphas for its mini and expanded bars; by
 * default the mini bar is opaque and the expanded bar transparent.
 */
package cz.alvivel.ivysilani.player.presentation

import android.view.View

data class AnimationUISet(
    val bottomBar: View,
    var miniBarTranslateY: Float = 0f,
    var expandedBarTranslateY: Float = 0f,
    var miniBarAlpha: Float = 1f,
    var expandedBarAlpha: Float = 0f
)
