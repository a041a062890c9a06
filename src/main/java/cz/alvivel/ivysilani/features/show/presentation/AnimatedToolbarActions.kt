/*
 * Draws the show screen's toolbar actions in a row: a loading indicator or a heart icon for the
 * favorite flag, then an overflow menu filled by ShowMenuContent. Every element takes the toolbar
 * state's scrolledOverHero flag and the same light scrolled colour. The menu's open flag is local
 * Compose state shared by the menu and its content.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.state.AnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.HeroOverflowMenu
import cz.alvivel.ivysilani.shared.ui.views.HeroToolbarIcon
import cz.alvivel.ivysilani.shared.ui.views.HeroToolbarLoadingIndicator

/**
 * Toolbar actions for a RowScope: a favorite toggle followed by an overflow menu.
 */
internal class AnimatedToolbarActions(
    private val screenState: ShowScreenState,
    private val animatedToolbarState: AnimatedToolbarState,
    private val viewModel: ShowViewModel,
    private val windowSize: WindowSize,
    private val uiState: UiState,
    private val showScreenNavigation: ShowScreenNavigation,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val isFavorite = screenState.isFavorite

        // While the favorite change is loading, the indicator takes the heart's place, so there is
        // no toggle to click until loading ends.
        if (screenState.favoriteState.isLoading) {
            HeroToolbarLoadingIndicator(
                scrolledOverHero = animatedToolbarState.scrolledOverHero,
                lightScrolledColor = CtTheme.colors.onBackgroundAlternative,
            )
        } else {
            // True gives the filled heart and the "is favorite" text, false the outline heart and
            // "make favorite"; the click action receives the same flag read in this composition.
            HeroToolbarIcon(
                iconResId = if (isFavorite) {
                    R.drawable.ic_hearth
                } else {
                    R.drawable.ic_hearth_outline
                },
                contentDescription = stringResource(
                    id = if (isFavorite) {
                        R.string.show_is_favorite
                    } else {
                        R.string.show_make_favorite
                    },
                ),
                scrolledOverHero = animatedToolbarState.scrolledOverHero,
                lightScrolledColor = CtTheme.colors.onBackgroundAlternative,
                onClick = FavoriteToggleAction(viewModel, isFavorite),
            )
        }

        // remember keeps the open flag across recompositions, starting closed; destructuring
        // yields the value and its setter.
        val (isMenuExpanded, setMenuExpanded) = remember {
            mutableStateOf(false)
        }
        // The setter goes to both the menu and ShowMenuContent, so either can close it; the menu's
        // own click adds nothing, and ShowMenuContent is built and invoked at once in the content
        // slot.
        HeroOverflowMenu(
            scrolledOverHero = animatedToolbarState.scrolledOverHero,
            lightScrolledColor = CtTheme.colors.onBackgroundAlternative,
            onClick = NoOpAction,
            showMenu = isMenuExpanded,
            setShowMenu = setMenuExpanded,
            content = {
                ShowMenuContent(
                    windowSize = windowSize,
                    uiState = uiState,
                    screenState = screenState,
                    viewModel = viewModel,
                    setShowMenu = setMenuExpanded,
                    showScreenNavigation = showScreenNavigation,
                )()
            },
        )
    }
}
