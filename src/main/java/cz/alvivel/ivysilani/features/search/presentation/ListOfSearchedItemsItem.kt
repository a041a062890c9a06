/*
 * Draws one row of the search result list according to the card's kind. Show cards and episode
 * cards each become a list item rendered through VideoItem, with the row index passed to both the
 * click and view callbacks. Episode rows also get extra start padding computed from the window
 * size. Clicking any row first saves the current keyword to recent searches and then navigates.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import cz.alvivel.ivysilani.features.search.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowOrEpisodeCard
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.views.VideoItem

@Composable
internal fun SearchedItem(
    row: Int,
    item: ShowOrEpisodeCard?,
    lazyListState: LazyListState,
    windowSize: WindowSize,
    viewModel: SearchViewModel,
    searchNavigation: SearchNavigation,
    keyboardController: SoftwareKeyboardController?,
) {
    // A null item or any other card type draws nothing.
    when (item) {
        is ShowCard -> {
            val showItem = item.toListItem()
            VideoItem(
                data = showItem,
                index = row,
                lazyListState = lazyListState,
                windowSize = windowSize,
                onItemClick = {
                    viewModel.saveKeywordToLastSearched()
                    searchNavigation.onShowClick(showItem, row)
                },
                onItemView = { searchNavigation.onShowView(showItem, row) },
            )
        }

        is EpisodeCard -> {
            val episodeItem = item.toListItem()
            // Unlike the show branch, clicking an episode row also hides the soft keyboard when a
            // controller is present.
            VideoItem(
                data = episodeItem,
                index = row,
                lazyListState = lazyListState,
                windowSize = windowSize,
                extraStartPadding = getStartPaddingExtra(windowSize),
                onItemClick = {
                    viewModel.saveKeywordToLastSearched()
                    keyboardController?.hide()
                    // Cards without an episode id lead to the show detail
                    if (item.episodeId == null) {
                        searchNavigation.onShowClick(episodeItem, row)
                    } else {
                        searchNavigation.onEpisodeClick(episodeItem, row)
                    }
                },
                onItemView = {
                    if (item.episodeId == null) {
                        searchNavigation.onShowView(episodeItem, row)
                    } else {
                        searchNavigation.onEpisodeView(episodeItem, row)
                    }
                },
            )
        }

        else -> {}
    }
}
