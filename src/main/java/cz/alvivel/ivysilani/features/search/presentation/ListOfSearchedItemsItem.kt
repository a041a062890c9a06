package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import cz.alvivel.ivysilani.features.search.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowOrEpisodeCard
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.views.VideoItem

internal class ListOfSearchedItemsItem(
    private val lazyListState: LazyListState,
    private val windowSize: WindowSize,
    private val viewModel: SearchViewModel,
    private val searchNavigation: SearchNavigation,
    private val keyboardController: SoftwareKeyboardController?,
) :
    LazyItemScope.( Int, ShowOrEpisodeCard?) -> Unit {
    @Composable
    override fun invoke(
        lazyListItemScope: LazyItemScope, row: Int, item: ShowOrEpisodeCard?
    ) {
        // Null items and card types other than show or episode render nothing.
        when (item) {
            is ShowCard -> {
                // For show cards the keyword is saved before opening the show, and the keyboard is
                // not hidden.
                val showItem = item.toListItem()
                VideoItem(
                    item = showItem,
                    itemIndex = row,
                    lazyListState = lazyListState,
                    windowSize = windowSize,
                    onShowClick = {
                        viewModel.saveKeywordToLastSearched()
                        searchNavigation.onShowClick(showItem, row)
                    },
                    onPlayClick = { searchNavigation.onShowView(showItem, row) },
                )
            }

            is EpisodeCard -> {
                val episodeItem = item.toListItem()
                // For episode cards the keyword is saved and the keyboard hidden before
                // navigating. These rows get extra start padding based on window size.
                VideoItem(
                    item = episodeItem,
                    itemIndex = row,
                    lazyListState = lazyListState,
                    windowSize = windowSize,
                    startPaddingExtra = windowSize.getStartPaddingExtra(),
                    onShowClick = {
                        viewModel.saveKeywordToLastSearched()
                        keyboardController?.hide()
                        // Cards without an episode id lead to the show detail
                        if (item.episodeId == null) {
                            searchNavigation.onShowClick(episodeItem, row)
                        } else {
                            searchNavigation.onEpisodeClick(episodeItem, row)
                        }
                    },
                    onPlayClick = {
                        if (item.episodeId == null) {
                            // Play follows the same rule as click. Without an episode id, the show
                            // view route is used.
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
}
