/*
 * Back button for the show's hero toolbar: invoking it draws a left-arrow HeroToolbarIcon whose
 * click calls onNavigateBackClick. It passes scrolledOverHero from AnimatedToolbarState along with
 * the theme's alternative on-background colour, so the icon can look different once the content
 * scrolls over the hero.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.state.AnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.HeroToolbarIcon

internal class ToolbarBackIcon(
    private val animatedToolbarState: AnimatedToolbarState,
    private val showScreenNavigation: ShowScreenNavigation,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        HeroToolbarIcon(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = stringResource(R.string.general_back),
            onClick = { showScreenNavigation.onNavigateBackClick() },
            scrolledOverHero = animatedToolbarState.scrolledOverHero,
            lightScrolledColor = CtTheme.colors.onBackgroundAlternative,
        )
    }
}
