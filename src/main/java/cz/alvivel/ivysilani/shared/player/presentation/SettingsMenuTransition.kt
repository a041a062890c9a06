/*
 * Picks the horizontal slide for a change between settings menu states. It looks at the menu being
 * left and, for subtitles only, at the menu being opened. Moving deeper slides the new menu in
 * from the right while the old one leaves to the left, and moving back does the reverse. Every
 * branch adds SizeTransform(clip = false), so content is not clipped while the container resizes.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.MAIN
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.SUBTITLES
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.SUBTITLES_APPEARANCE

/**
 * The object matches the function shape AnimatedContent expects for its transition spec, so it can
 * be passed in as a value.
 */
object SettingsMenuTransition : (AnimatedContentTransitionScope<SettingsMenuState>) -> ContentTransform {

    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<SettingsMenuState>): ContentTransform {
        // Direction depends on initialState. MAIN to VIDEO counts as forward, and VIDEO to MAIN
        // falls to the else branch as backward.
        return when (animatedContentScope.initialState) {
            // Leaving the main menu: new content enters from the right
            MAIN -> {
                // An offset of width starts the new content one full width to the right. With a
                // width of 400 it slides from 400 to 0, while the old content moves from 0 to
                // -400.
                with(animatedContentScope) {
                    (slideInHorizontally { width -> width } togetherWith
                        slideOutHorizontally { width -> -width }) using SizeTransform(clip = false)
                }
            }

            // From subtitles: forward to appearance enters from the right, going back enters from the left
            SUBTITLES -> {
                // SUBTITLES_APPEARANCE sits one level below SUBTITLES, so only that target counts
                // as forward from here.
                if (animatedContentScope.targetState == SUBTITLES_APPEARANCE) {
                    with(animatedContentScope) {
                        (slideInHorizontally { width -> width } togetherWith
                            slideOutHorizontally { width -> -width }) using SizeTransform(clip = false)
                    }
                } else {
                    // Any other target reached from SUBTITLES, such as MAIN, counts as going back.
                    // Offsets are negated, so the new content enters from the left.
                    with(animatedContentScope) {
                        (slideInHorizontally { width -> -width } togetherWith
                            slideOutHorizontally { width -> width }) using SizeTransform(clip = false)
                    }
                }
            }

            // Returning from a submenu: new content enters from the left
            else -> {
                // Any submenu other than SUBTITLES is treated as returning, even
                // SUBTITLES_APPEARANCE to SUBTITLES.
                with(animatedContentScope) {
                    (slideInHorizontally { width -> -width } togetherWith
                        slideOutHorizontally { width -> width }) using SizeTransform(clip = false)
                }
            }
        }
    }
}
