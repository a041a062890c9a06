/*
 * Draws grid cards for shows and reports when a card counts as viewed. ShowGridItem stacks
 * ShowItem above a spacer. When delete mode is on, it overlays a trash button or, while removal is
 * pending, a spinner. Each ItemImpression overload checks the lazy state's layout info through
 * visibleItems, which uses visibilityPercent. When the item at the given index is at least 50
 * percent visible, it calls onItemViewed. The list and grid helpers mirror each other, but the
 * grid versions measure only the vertical axis.
 */
package cz.alvivel.ivysilani.shared.shows.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.ktx.getClickablePadding
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.blueBase
import cz.alvivel.ivysilani.shared.ui.views.ShowItem
import kotlin.math.max

@Composable
fun ShowGridItem(
    item: ShowOrEpisodeListItem,
    windowSize: WindowSize,
    showDeleteIcon: Boolean = false,
    onDeleteIconClick: () -> Unit = {},
    onItemClick: () -> Unit,
    onItemView: () -> Unit,
    isBeingRemoved: Boolean = false,
    index: Int,
    lazyGridState: LazyGridState,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {

        // The 8dp start and top inset is applied only in delete mode. It shifts the card down and
        // right, so the top-start overlay sits on the card's corner instead of over its content.
        Column(
            modifier = Modifier.padding(
                start = if (showDeleteIcon) 8.dp else 0.dp,
                top = if (showDeleteIcon) 8.dp else 0.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShowItem(
                data = item,
                windowSize = windowSize,
                onItemClick = onItemClick,
                onItemView = onItemView,
                index = index,
                lazyGridState = lazyGridState,
            )
            Spacer(modifier = Modifier.height(windowSize.getClickablePadding()))
        }

        if (showDeleteIcon) {
            // While removal is pending, the button is not composed, so it cannot be tapped again.
            // A 48dp box with a 24dp spinner takes its place at the same corner.
            if (!isBeingRemoved) {
                RemoveIconButtonGrid(
                    onClick = onDeleteIconClick,
                    modifier = Modifier.align(Alignment.TopStart),
                )
            } else {
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .align(Alignment.TopStart),
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colors.onSurface
                    )
                }
            }
        }
    }
}

@Composable
private fun RemoveIconButtonGrid(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val painter = painterResource(R.drawable.ic_trash)
    val description = stringResource(R.string.general_remove)

    // Modifier order matters here. Shadow, white circle and clip come before clickable, so the
    // touch ripple stays inside the 32dp circle. The trailing 4dp padding shrinks only the drawn
    // glyph to 24dp, while the whole circle stays clickable.
    Icon(
        painter = painter,
        contentDescription = description,
        modifier = modifier
            .semantics(mergeDescendants = false) {
                role = Role.Button
            }
            .size(32.dp)
            .shadow(3.dp, shape = CircleShape)
            .background(
                color = Color.White,
                shape = CircleShape,
            )
            .clip(shape = CircleShape)
            .clickable(
                onClick = onClick,
            )
            .padding(4.dp),
        tint = blueBase,
    )
}

@Composable
fun ItemImpression(
    index: Int,
    lazyGridState: LazyGridState,
    onItemViewed: () -> Unit
) {
    // derivedStateOf reads layoutInfo and re-evaluates on every scroll frame. It recomposes this
    // function only when the boolean result flips.
    val isItemWithKeyInView = remember {
        derivedStateOf {
            lazyGridState
                .visibleItems(50F, index)
                .any()
        }
    }

    if (isItemWithKeyInView.value) {
        // A LaunchedEffect keyed on Unit launches once each time it enters composition. If the
        // item drops below the threshold and later returns, the effect leaves and re-enters, so
        // onItemViewed fires again.
        LaunchedEffect(key1 = Unit, block = {
            onItemViewed()
        })
    }
}

@Composable
fun ItemImpression(
    index: Int,
    lazyListState: LazyListState,
    onItemViewed: () -> Unit
) {
    // This is the LazyListState counterpart of the grid version and behaves the same way.
    val isItemWithKeyInView = remember {
        derivedStateOf {
            lazyListState
                .visibleItems(50F, index)
                .any()
        }
    }

    if (isItemWithKeyInView.value) {
        LaunchedEffect(key1 = Unit, block = {
            onItemViewed()
        })
    }
}

/**
 * Visible items at [index] whose visible part is at least [itemVisiblePercentThreshold] percent.
 */
fun LazyListState.visibleItems(
    itemVisiblePercentThreshold: Float,
    index: Int
) = layoutInfo
    .visibleItemsInfo
    .filter {
        it.index == index
    }.filter {
        // The first filter picks the entry for this index, and this one drops it if it is too
        // clipped. Callers test the result with any().
        visibilityPercent(it) >= itemVisiblePercentThreshold
    }

fun LazyGridState.visibleItems(itemVisiblePercentThreshold : Float, index: Int) = layoutInfo
    .visibleItemsInfo
    .filter {
            it.index == index
    }.filter {
        visibilityPercent(it) >= itemVisiblePercentThreshold
    }

/**
 * Percent of the item's main-axis size inside the viewport: overflow past the start plus overflow
 * past the end, taken from 100. For a viewport 0..1000, an item at offset -100 with size 400
 * overflows by 100 at the top, giving 100 - 100*100/400 = 75.
 */
fun LazyListState.visibilityPercent(info: LazyListItemInfo) =
    max(
        0f,
        100f - (max(0, (layoutInfo.viewportStartOffset - info.offset)) +
                max(
                    0,
                    (info.offset + info.size - layoutInfo.viewportEndOffset)
                )) * 100f / info.size
    )

/**
 * Only the y offset and height are used, so horizontal clipping is ignored. For a viewport ending
 * at 1000, an item at y 900 with height 400 overflows by 300, giving 25. The outer max keeps a
 * result of at least 0.
 */
fun LazyGridState.visibilityPercent(info: LazyGridItemInfo) =
    max(
        0f,
        100f - (max(0, (layoutInfo.viewportStartOffset - info.offset.y)) +
                max(
                    0,
                    (info.offset.y + info.size.height - layoutInfo.viewportEndOffset)
                )) * 100f / info.size.height
    )
