/*
 * Composable menu body written as a callable object: invoking it emits up to three menu entries,
 * and each entry hands its action to ShowViewModel or ShowScreenNavigation. Which entries appear
 * depends on window size, on isReorderPossible over uiState and screenState, and on whether show
 * data is loaded.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.views.OnlyPlayableCheckbox

/**
 * Items of the show's overflow menu; each click closes the menu through setShowMenu.
 */
internal class ShowMenuContent(
    private val windowSize: WindowSize,
    private val uiState: UiState,
    private val screenState: ShowScreenState,
    private val viewModel: ShowViewModel,
    private val setShowMenu: (Boolean) -> Unit,
    private val showScreenNavigation: ShowScreenNavigation,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click sends the inverse of the current onlyPlayableEpisodes flag, and the checkbox
        // reads that same flag, so both follow the same screenState value.
        DropdownMenuItem(onClick = {
            viewModel.changeEpisodePlayableState(!screenState.onlyPlayableEpisodes)
            setShowMenu(false)
        }) {
            OnlyPlayableCheckbox(checked = screenState.onlyPlayableEpisodes)
        }

        // The sort entry appears only on Compact windows when isReorderPossible returns true, and
        // no other size gets it from this menu.
        if (windowSize == WindowSize.Compact && isReorderPossible(uiState, screenState)) {
            DropdownMenuItem(onClick = {
                viewModel.openSortDialog()
                setShowMenu(false)
            }) {
                Text(text = stringResource(R.string.shows_show_more_menu_sort_episodes), style = MaterialTheme.typography.body2)
            }
        }

        // Share appears only once show data is loaded, and with it the share link.
        screenState.show.data?.let { show ->
            val shareMessage = stringResource(R.string.episode_share_message, show.title, viewModel.getShareLink()!!)
            // The share message is formatted during composition, so the click passes along text
            // already built from the show title and the share link.
            DropdownMenuItem(onClick = {
                showScreenNavigation.onShareClick(shareMessage)
                setShowMenu(false)
            }) {
                Text(text = stringResource(R.string.general_share), style = MaterialTheme.typography.body2)
            }
        }
    }
}
