package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import cz.alvivel.ivysilani.features.search.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ShowGridItem

/**
 * Renders one cell of the paged show grid. The row index is passed on to both navigation
 * callbacks.
 */
internal class GridContentBlockItem(
    private val pagingItems: LazyPagingItems<ShowCard>,
    private val windowSize: WindowSize,
    private val lazyGridState: LazyGridState,
    private val viewModel: SearchViewModel,
    private val searchNavigation: SearchNavigation,
) :
    LazyGridItemScope.( Int) -> Unit {
    @Composable
    override fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        row: Int,
    ) {
        // Reading a paging item can trigger loading the next page. A null entry, not yet loaded,
        // renders nothing for that cell.
        pagingItems[row]?.let { card: ShowCard ->
            val item = card.toListItem()
            // The keyword is saved to the last-searched list before navigating to the show.
            ShowGridItem(
                item = item,
                windowSize = windowSize,
                onShowClick = {
                    viewModel.saveKeywordToLastSearched()
                    searchNavigation.onShowClick(item, row)
                },
                onShowView = { searchNavigation.onShowView(item, row) },
                lazyItemsIndex = row,
                lazyGridState = lazyGridState
            )
        }
    }
}
