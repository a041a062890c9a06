/*
 * Compose building blocks for a category screen: a sort control that opens a dropdown, a paged
 * grid of shows or episodes, and a fixed-width subcategory list with fading edges. CategoryOrderBy
 * keeps its own expanded flag and picks the menu form from the window size. CategoriesGridContent
 * reads pagingItems by index and hands that same index back through onClick and onView.
 * SubcategoryList turns its LazyListState into two booleans via isScrolledToTheTop and
 * isScrolledToTheEnd, and ListGradient fades each edge gradient in or out from them.
 */
package cz.alvivel.ivysilani.features.categories.presentation.base

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ShowGridItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.DropdownMenuComponent
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun CategoryOrderBy(
    items: List<SelectableItem<CategoryOrderType>>,
    onItemSelected: (CategoryOrderType) -> Unit,
    windowSize: WindowSize,
    onSortByClick: () -> Unit,
) {
    // Local to this call site: the toolbar icon sets it to true, and dismissing the menu or
    // clicking any entry clears it, so the menu closes whichever way the user leaves it.
    var expanded by remember { mutableStateOf(false) }
    Box {
        ToolbarIcon(
            R.drawable.ic_sort_by,
            stringResource(R.string.general_sort),
            onClick = { expanded = true },
        )
        // Medium and Expanded windows list every sort option in a 350dp menu. Compact shows a
        // single "sort" entry that calls onSortByClick, so items and onItemSelected are not used
        // there and the caller presents the choice.
        if (windowSize != WindowSize.Compact) {
            DropdownMenuComponent(
                items = items,
                expanded = expanded,
                onItemClick = {
                    expanded = false
                    onItemSelected(it)
                },
                onDismissRequest = { expanded = false },
                modifier = Modifier.width(350.dp)
            )
        } else {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                DropdownMenuItem(
                    onClick = {
                        onSortByClick()
                        expanded = false
                    },
                    contentPadding = PaddingValues(start = 24.dp, end = 135.dp),
                ) {
                    Text(
                        text = stringResource(R.string.general_sort),
                        style = CtTheme.typography.label16,
                        color = CtTheme.colors.onBackgroundAlternative,
                    )
                }
            }
        }
    }
}

@Composable
fun CategoriesGridContent(
    pagingItems: LazyPagingItems<ShowOrEpisodeListItem>,
    windowSize: WindowSize,
    onClick: (ShowOrEpisodeListItem, Int) -> Unit,
    onView: (ShowOrEpisodeListItem, Int) -> Unit,
    lazyGridState: LazyGridState,
) {
    // Medium is mapped to as many columns as Compact.
    val columns = when (windowSize) {
        WindowSize.Compact -> 2
        WindowSize.Medium -> 2
        WindowSize.Expanded -> 3
    }

    val verticalSpacing = 8.dp
    // The grid has no horizontal padding. Top padding equals the 8dp spacing, and the bottom is
    // 12dp on Compact and 24dp otherwise.
    val padding = PaddingValues(
        start = 0.dp,
        top = verticalSpacing,
        end = 0.dp,
        bottom = if (windowSize == WindowSize.Compact) 12.dp else 24.dp,
    )

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        state = lazyGridState,
        contentPadding = padding,
    ) {
        // Each cell reads its item through pagingItems[index]. Indexed access also reports the
        // position to the paging library, which uses it to decide when to load further pages while
        // the user scrolls.
        items(pagingItems.itemCount) { index ->
            val item = pagingItems[index]
            // A null entry is a placeholder that has not loaded yet. Its cell draws nothing but
            // keeps its grid slot, so the indices passed to onClick and onView still match
            // positions in pagingItems.
            item?.let {
                ShowGridItem(
                    item = it,
                    windowSize = windowSize,
                    onItemClick = { onClick(it, index) },
                    onItemView = { onView(it, index) },
                    index = index,
                    lazyGridState = lazyGridState
                )
            }
        }
    }
}

/**
 * T is Category, or Category? where the list starts with an "all" item holding no category.
 */
@Composable
fun <T : Category?> SubcategoryList(
    list: List<SelectableItem<T>>?,
    onClick: (T) -> Unit,
) {
    // Fixed at 248dp wide and full height. The Box lets the two gradients be laid over the top and
    // bottom of the list.
    Box(Modifier.fillMaxHeight().width(248.dp)) {
        val listState = rememberLazyListState()
        // Wrapping the check in derivedStateOf means a recomposition happens only when the boolean
        // flips, not on every layout pass during a scroll.
        val endOfListReached by remember {
            derivedStateOf {
                listState.isScrolledToTheEnd()
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 10.dp),
        ) {
            // A null list renders no rows. A single constant contentType lets every row reuse the
            // same composition slots.
            list?.let { list ->
                items(list.size, contentType = { null }) { index ->
                    CategoryItem(item = list[index], onClick = onClick)
                }
            }
        }

        // List top gradient
        ListGradient(
            listState.isScrolledToTheTop(),
            true,
            Modifier.align(Alignment.TopCenter)
        )
        // List bottom gradient
        ListGradient(
            endOfListReached,
            false,
            Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * This stays true while any part of item 0 is visible. With item 0 scrolled up by 40px, it still
 * counts as the top, and the top gradient stays hidden until item 1 becomes the first visible
 * item.
 */
fun LazyListState.isScrolledToTheTop(): Boolean {
    return firstVisibleItemIndex == 0
}

/**
 * Compares the last visible index with the last index overall. With 20 items and item 19 on
 * screen, 19 == 19 gives true. If nothing is visible, lastOrNull is null, null == -1 is false, and
 * the result is false.
 */
fun LazyListState.isScrolledToTheEnd(): Boolean {
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
    return lastVisibleItem?.index == layoutInfo.totalItemsCount - 1
}

@Composable
private fun ListGradient(
    targetState: Boolean,
    isTop: Boolean,
    modifier: Modifier
) {
    // A true state draws nothing and a false state draws the 150dp gradient, so Crossfade fades
    // the gradient in as the list moves away from that edge.
    Crossfade(
        targetState = targetState,
        modifier = modifier
    ) {
        if (!it) {
            // The top gradient runs from opaque background down to transparent, and the bottom
            // gradient runs the other way, so list content fades into the background at whichever
            // edge still has more to scroll.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            0f to MaterialTheme.colors.background.copy(alpha = if (isTop) 1f else 0f),
                            1f to MaterialTheme.colors.background.copy(alpha = if (isTop) 0f else 1f)
                        )
                    )
            )
        }
    }
}

@Composable
private fun <T : Category?> CategoryItem(
    item: SelectableItem<T>,
    onClick: (T) -> Unit
) {
    // clickable comes before padding, so the 6dp/10dp margin is part of the touch area but lies
    // outside the shaped, colored surface. For the "all" entry, item.data is null.
    Surface(
        modifier = Modifier
            .clickable { onClick(item.data) }
            .padding(vertical = 6.dp, horizontal = 10.dp),
        shape = MaterialTheme.shapes.medium,
        color = if (item.isSelected) {
            CtTheme.colors.categorySelectedBackground
        } else {
            MaterialTheme.colors.background
        }
    ) {
        // The title is limited to one line with an ellipsis, so long titles cannot wrap inside the
        // narrow 248dp column.
        Text(
            text = item.title.resolve(),
            modifier = Modifier.fillMaxWidth()
                .padding(start = 14.dp)
                .padding(vertical = 8.dp),
            style = CtTheme.typography.label16,
            color = if (item.isSelected) {
                CtTheme.colors.onSecondaryButton
            } else {
                CtTheme.colors.onBackgroundAlternative
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
