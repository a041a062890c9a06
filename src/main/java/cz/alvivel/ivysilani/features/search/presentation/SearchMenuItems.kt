package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.search.presentation.model.SearchScreenState
import cz.alvivel.ivysilani.shared.ui.views.OnlyPlayableCheckbox
import kotlin.jvm.internal.Ref

/**
 * setShowMenu is read through a Ref, so each click calls whatever setter it holds at that moment.
 */
@Composable
private fun SearchMenuItems(
    state: SearchScreenState,
    viewModel: SearchViewModel,
    setShowMenu: Ref.ObjectRef<(Boolean) -> Unit>,
) {
    DropdownMenuItem(
        onClick = {
            viewModel.changePlayableState(!state.onlyPlayableOption)
            setShowMenu.element(false)
        }
    ) {
        OnlyPlayableCheckbox(state.onlyPlayableOption)
    }

    // Without a history flow there is nothing to delete
    val lastSearchKeywords = state.lastSearchedKeywordsFlow?.collectAsState(emptyList())
    // Shown only when the history is non-empty and the keyword is empty.
    if (!lastSearchKeywords?.value.isNullOrEmpty() && state.keyword.isEmpty()) {
        DropdownMenuItem(
            onClick = {
                setShowMenu.element(false)
                viewModel.deleteSearchHistory()
            }
        ) {
            Text(stringResource(R.string.search_delete_search_history_action))
        }
    }
}
