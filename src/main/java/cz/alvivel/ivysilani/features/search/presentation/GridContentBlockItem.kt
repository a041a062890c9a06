/*
 * Draws one grid cell of paged show results: the card at the given row becomes a list item, and
 * both the click and view callbacks report that item to navigation together with the row.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import cz.alvivel.ivysilani.features.search.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ShowGridItem

@Composable
internal fun GridItem(
    pagingItems: LazyPagingItems<ShowCard>,
    windowSize: WindowSize,
    lazyGridState: LazyGridState,
    viewModel: SearchViewModel,
    searchNavigation: SearchNavigation,
    row: Int,
) {
    // Reading a row yields null while its page is not loaded yet, and the cell then renders
    // nothing.
    pagingItems[row]?.let { card: ShowCard ->
        val item = card.toListItem()
        ShowGridItem(
            item = item,
            windowSize = windowSize,
            onItemClick = {
                viewModel.saveKeywordToLastSearched()
                searchNavigation.onShowClick(item, row)
            },
            onItemView = { searchNavigation.onShowView(item, row) },
            index = row,
            lazyGridState = lazyGridState
        )
    }
}
