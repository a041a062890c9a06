package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.OnlyPlayableCheckbox

import kotlin.jvm.internal.Ref

/**
 * setShowMenu is read through the ref at click time, so each click calls whichever setter the ref
 * holds then.
 */
private class ShowMenuContent(
    private val windowSize: WindowSize,
    private val uiState: UiState,
    private val screenState: ShowScreenState,
    private val viewModel: ShowViewModel,
    private val setShowMenu: Ref.ObjectRef<(Boolean) -> Unit>,
    private val showScreenNavigation: ShowScreenNavigation,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Flips the only-playable filter, then closes the menu.
        DropdownMenuItem(onClick = {
            viewModel.changeEpisodePlayableState(!screenState.onlyPlayableEpisodes)
            setShowMenu.element(false)
        }) {
            OnlyPlayableCheckbox(checked = screenState.onlyPlayableEpisodes)
        }

        // The sort entry appears only on compact windows and only when reordering is possible.
        if (windowSize == WindowSize.Compact && uiState.isReorderPossible(screenState)) {
            DropdownMenuItem(onClick = {
                viewModel.openSortDialog()
                setShowMenu.element(false)
            }) {
                Text(text = stringResource(R.string.shows_show_more_menu_sort_episodes), style = CtTheme.typography.body2)
            }
        }

        // Share appears only once show data is loaded. shareLink must be non-null by then, or
        // composition throws.
        screenState.show.data?.let { show ->
            val shareMessage = stringResource(R.string.episode_share_message, show.title, viewModel.shareLink!!)
            DropdownMenuItem(onClick = {
                showScreenNavigation.onShareClick(shareMessage)
            }) {
                Text(text = stringResource(R.string.general_share), style = CtTheme.typography.body2)
            }
        }
    }
}
