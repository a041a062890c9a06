/*
 * Renders one watched entry of a lazy list as a VideoItem and wires its callbacks to small
 * callback objects. Delete goes to the view model, while click and view go to navigation along
 * with the item's index. Progress is computed from watchedPosition and duration. The item is drawn
 * as being removed while its id appears in the screen state's showsBeingRemoved.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.features.my.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.views.VideoItem
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

@Composable
internal fun LazyItemScope.WatchedItem(
    index: Int,
    content: WatchedContent?,
    lazyListState: LazyListState,
    windowSize: WindowSize,
    isEditModeActive: Boolean,
    screenState: MyScreenState,
    viewModel: MyViewModel,
    navigation: MyNavigation
) {
    // A null entry renders nothing; inside run, watchedPosition and duration are read from the
    // content.
    content?.run {
        VideoItem(
            data = toListItem(),
            index = index,
            lazyListState = lazyListState,
            windowSize = windowSize,
            progress = getProgress(watchedPosition, duration),
            showDeleteIcon = isEditModeActive,
            onDeleteIconClick = RemoveWatchedContentAction(viewModel, content),
            onItemClick = WatchedContentClickAction(navigation, content, index),
            onItemView = WatchedContentViewAction(navigation, content, index),
            isBeingRemoved = screenState.showsBeingRemoved.contains(content.id.value)
        )
    }
}
