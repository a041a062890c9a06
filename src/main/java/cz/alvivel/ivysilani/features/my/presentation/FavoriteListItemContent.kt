/*
 * Renders one favorite-show row of a lazy list as a VideoItem, taking the show from the caller
 * rather than indexing paged items itself. The delete icon appears only in edit mode and forwards
 * to the view model, while click and view go to navigation with the row index. A show whose id
 * value is in the screen state's removal set is passed as being removed.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.features.my.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.ui.views.VideoItem

internal class FavoriteListItemContent(
    private val lazyListState: LazyListState,
    private val windowSize: WindowSize,
    private val isEditModeActive: Boolean,
    private val screenState: MyScreenState,
    private val viewModel: MyViewModel,
    private val navigation: MyNavigation,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, show: FavoriteShow?) {
        // A null show draws nothing for that index.
        if (show != null) {
            VideoItem(
                data = show.toListItem(),
                index = index,
                lazyListState = lazyListState,
                windowSize = windowSize,
                showDeleteIcon = isEditModeActive,
                onDeleteIconClick = { viewModel.removeFavoriteShow(show) },
                onItemClick = { navigation.onShowClick(show, index) },
                onItemView = { navigation.onShowView(show, index) },
                isBeingRemoved = show.id.value in screenState.showsBeingRemoved,
            )
        }
    }
}
