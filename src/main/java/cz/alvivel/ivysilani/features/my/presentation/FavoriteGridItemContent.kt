/*
 * Renders one favorite-show cell of a lazy grid by position: it reads the show from the paged
 * favorites and hands it to ShowGridItem along with the edit-mode and removal flags. Delete goes
 * to the view model, while click and view go to navigation with the same index. If the show at
 * that index is null, nothing is drawn.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.features.my.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.shows.presentation.ShowGridItem

internal class FavoriteGridItemContent(
    private val favoriteShows: LazyPagingItems<FavoriteShow>,
    private val screenState: MyScreenState,
    private val windowSize: WindowSize,
    private val isEditModeActive: Boolean,
    private val lazyGridState: LazyGridState,
    private val viewModel: MyViewModel,
    private val navigation: MyNavigation,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Indexing LazyPagingItems reads the show and also tells paging this position was
        // accessed, so a null here means that item is not loaded yet.
        val show = favoriteShows[index]

        if (show != null) {
            ShowGridItem(
                item = show.toListItem(),
                windowSize = windowSize,
                showDeleteIcon = isEditModeActive,
                onDeleteIconClick = { viewModel.removeFavoriteShow(show) },
                onItemClick = { navigation.onShowClick(show, index) },
                onItemView = { navigation.onShowView(show, index) },
                isBeingRemoved = show.id.value in screenState.showsBeingRemoved,
                index = index,
                lazyGridState = lazyGridState,
            )
        }
    }
}
