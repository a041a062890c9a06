/*
 * Toolbar title that fades in once the content scrolls over the hero. It crossfades on the
 * scrolledOverHero value of AnimatedToolbarState and takes the title from the loaded show data in
 * ShowScreenState.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.animation.Crossfade
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.ui.state.AnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

internal class ToolbarCrossfade(
    private val animatedToolbarState: AnimatedToolbarState,
    private val screenState: ShowScreenState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val overHeroState = animatedToolbarState.scrolledOverHero
        // Both states draw a Text, and the one not over the hero gets an empty string, so the fade
        // runs between blank and title. With no show data or no title, neither state draws
        // anything.
        Crossfade(overHeroState) { overHero ->
            screenState.show.data?.title?.let { title ->
                Text(
                    text = if (overHero) title else "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CtTheme.typography.toolbar
                )
            }
        }
    }
}
