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
private fun LazyItemScope.WatchedItem(
    index: Int,
    content: WatchedContent?,
    lazyListState: LazyListState,
    windowSize: WindowSize,
    isEditModeActive: Boolean,
    screenState: MyScreenState,
    viewModel: MyViewModel,
    navigation: MyNavigation
) {
    // A null entry emits nothing for this slot.
    content?.run {
        VideoItem(
            item = toListItem(),
            index = index,
            listState = lazyListState,
            windowSize = windowSize,
            progress = getProgress(watchedPosition, duration),
            isEditModeActive = isEditModeActive,
            onRemoveClick = RemoveWatchedContentAction(viewModel, content),
            onVideoClick = WatchedContentClickAction(navigation, content, index),
            onVideoView = WatchedContentViewAction(navigation, content, index),
            isDismissing = screenState.showsBeingRemoved.contains(content.id.value)
        )
    }
}
