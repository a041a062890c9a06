/*
 * Builds the search overflow menu entries from the screen state and forwards their clicks to the
 * view model. One entry toggles the only-playable filter, and the other deletes the search
 * history.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.search.presentation.model.SearchScreenState
import cz.alvivel.ivysilani.shared.ui.views.OnlyPlayableCheckbox

/**
 * Items of the search overflow menu; each click closes the menu through setShowMenu.
 */
@Composable
internal fun SearchMenuItems(
    state: SearchScreenState,
    viewModel: SearchViewModel,
    setShowMenu: (Boolean) -> Unit,
) {
    DropdownMenuItem(
        onClick = {
            viewModel.changePlayableState(!state.onlyPlayableOption)
            setShowMenu(false)
        }
    ) {
        OnlyPlayableCheckbox(state.onlyPlayableOption)
    }

    // Without a history flow there is nothing to delete
    val lastSearchKeywords = state.lastSearchedKeywordsFlow?.collectAsState(emptyList())
    // The delete item shows only while history has at least one keyword and the input is empty,
    // for example three saved keywords and blank text.
    if (!lastSearchKeywords?.value.isNullOrEmpty() && state.keyword.isEmpty()) {
        DropdownMenuItem(
            onClick = {
                setShowMenu(false)
                viewModel.deleteSearchHistory()
            }
        ) {
            Text(stringResource(R.string.search_delete_search_history_action))
        }
    }
}
