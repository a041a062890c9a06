/*
 * Builds the tab section of a show or episode screen as items appended to a lazy grid, so it
 * scrolls together with whatever the grid shows above it. The public entry picks one of two
 * layouts: with a single tab it shows a plain uppercase title, and with several tabs it shows a
 * tab row. Both layouts then route the selected tab's type to one content builder. Related shows
 * fill grid cells one per column, while episodes, bonuses and indexes each take a full row. Paged
 * tabs can end with loading and error rows driven by the paging load state, and every item click
 * or view is forwarded to the ShowOrEpisodeScreenNavigation passed in.
 */
package cz.alvivel.ivysilani.shared.showorepisode.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.features.episode.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.domain.model.DropDownMenu
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.presentation.model.toListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow
import cz.alvivel.ivysilani.shared.showorepisode.domain.ShowOrEpisodePagingTab
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ChangeOrderComponent
import cz.alvivel.ivysilani.shared.ui.views.CtTabRow
import cz.alvivel.ivysilani.shared.ui.views.ErrorPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.ShowItem
import cz.alvivel.ivysilani.shared.ui.views.VideoItem
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

/**
 * Called from a lazy grid's content lambda and only adds items to it. columns must equal the
 * grid's real column count, because it is used both as the full-row span and for the column
 * arithmetic of related shows. A null data source means that tab has nothing to show, and the
 * matching builder then emits no items.
 */
fun LazyGridScope.showOrEpisodeTabsContent(
    tabsData: List<TabData>,
    relatedShowsPagingItems: LazyPagingItems<RelatedShow>?,
    episodesPagingItems: LazyPagingItems<EpisodePreview>?,
    bonusesPagingItems: LazyPagingItems<VideoBonusPreview>?,
    indexesItems: List<VideoIndex>?,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    tabIndex: Int,
    windowSize: WindowSize,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    canShowOneTabDivider: Boolean,
    onTabClick: (Int) -> Unit,
    lazyGridState: LazyGridState,
    columns: Int,
) {
    // An empty tabsData falls through both branches, so no items are added at all. Exactly one tab
    // uses the title layout and never shows a tab row.
    if (tabsData.size == 1) {
        oneTabContent(
            tabsData = tabsData,
            relatedShowsPagingItems = relatedShowsPagingItems,
            episodesPagingItems = episodesPagingItems,
            bonusesPagingItems = bonusesPagingItems,
            indexesItems = indexesItems,
            windowSize = windowSize,
            canShowOneTabDivider = canShowOneTabDivider,
            reorderMenu = reorderMenu,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = columns,
        )
    } else if (tabsData.isNotEmpty()) {
        moreTabsContent(
            tabsData = tabsData,
            relatedShowsPagingItems = relatedShowsPagingItems,
            episodesPagingItems = episodesPagingItems,
            bonusesPagingItems = bonusesPagingItems,
            indexesItems = indexesItems,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            tabIndex = tabIndex,
            reorderMenu = reorderMenu,
            windowSize = windowSize,
            onTabClick = onTabClick,
            lazyGridState = lazyGridState,
            gridColumns = columns,
        )
    }
}

/**
 * Reads tabsData.first() twice and is only reached after the caller has checked size == 1. It
 * emits an optional divider, the title row, another optional divider and then the tab's content,
 * in that order.
 */
private fun LazyGridScope.oneTabContent(
    tabsData: List<TabData>,
    relatedShowsPagingItems: LazyPagingItems<RelatedShow>?,
    episodesPagingItems: LazyPagingItems<EpisodePreview>?,
    bonusesPagingItems: LazyPagingItems<VideoBonusPreview>?,
    indexesItems: List<VideoIndex>?,
    windowSize: WindowSize,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    canShowOneTabDivider: Boolean,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    lazyGridState: LazyGridState,
    gridColumns: Int,
) {
    // The divider goes above the title on Compact windows and below it on larger ones (see the
    // check before the content), so at most one of the two appears for a given window size.
    if (canShowOneTabDivider && windowSize == WindowSize.Compact) {
        item(span = { GridItemSpan(gridColumns) }) {
            Divider(
                modifier = Modifier.padding(horizontal = 0.dp),
            )
        }
    }
    // The full-row span keeps the header on its own row. Without it, in a multi-column grid the
    // title would take one cell and the content would start beside it.
    item(span = { GridItemSpan(gridColumns) }) {
        Row(
            modifier = Modifier.padding(horizontal = windowSize.getHorizontalPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title all the remaining width, which pushes the reorder control
            // to the end of the row.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .weight(1f),
                style = CtTheme.typography.label14,
                text = stringResource(tabsData.first().tabTitleResId).uppercase(),
            )
            // On Compact windows the single-tab header shows no reorder control, even when a
            // reorderMenu is provided.
            if (windowSize != WindowSize.Compact && reorderMenu != null) {
                ChangeOrderComponent(reorderMenu = reorderMenu)
            }
        }
    }
    if (canShowOneTabDivider && windowSize != WindowSize.Compact) {
        item(span = { GridItemSpan(gridColumns) }) {
            Divider()
        }
    }
    // Tab types without a branch here fall into else and get only the header and dividers.
    when (tabsData.first().type) {
        TabType.RELATED_SHOWS -> showRelatedShowsPagingItems(
            relatedShowsPagingItems = relatedShowsPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
            horizontalPadding = windowSize.getHorizontalPadding(),
        )

        TabType.EPISODES -> showRelatedEpisodesPagingItems(
            relatedEpisodesPagingItems = episodesPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        TabType.BONUSES -> showBonusesPagingItems(
            bonusesPagingItems = bonusesPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        TabType.INDEXES -> showIndexesItems(
            indexesItems = indexesItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        else -> Unit
    }
}

/**
 * Unlike the other builders, each show takes a single cell, so shows flow gridColumns per row.
 * horizontalPadding is applied only on the outer columns; both callers pass
 * windowSize.getHorizontalPadding().
 */
private fun LazyGridScope.showRelatedShowsPagingItems(
    relatedShowsPagingItems: LazyPagingItems<RelatedShow>?,
    windowSize: WindowSize,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    lazyGridState: LazyGridState,
    gridColumns: Int,
    horizontalPadding: Dp,
) {
    if (relatedShowsPagingItems != null) {
        // This full-row spacer also makes the first show start at column 0 of a new row, which the
        // modulo arithmetic below relies on.
        item(span = { GridItemSpan(gridColumns) }) {
            // 16 dp on Compact windows and 12 dp otherwise; the closing spacer uses the same
            // values.
            Spacer(modifier = Modifier.height(if (windowSize == WindowSize.Compact) 16.dp else 12.dp))
        }
        // itemCount includes placeholders that are not loaded yet. For those, the indexed get
        // returns null and the cell stays empty. Reading by index also tells Paging to load data
        // near that position.
        items(
            count = relatedShowsPagingItems.itemCount
        ) { index ->
            relatedShowsPagingItems[index]?.let { show ->
                val showItem = show.toListItem()
                // Only the first and last column of a row get the screen's horizontal padding
                val itemIndex = index % gridColumns
                // Example with gridColumns = 3: index 4 gives itemIndex 1 and gets no extra
                // padding, index 5 gives 2 and gets end padding, and index 6 gives 0 and gets
                // start padding. With gridColumns = 1 both conditions hold, so every show is
                // padded on both sides.
                val startExtraPadding = if (itemIndex == 0) horizontalPadding else 0.dp
                val endExtraPadding = if (itemIndex == gridColumns - 1) horizontalPadding else 0.dp
                Box(
                    modifier = Modifier.padding(start = startExtraPadding, end = endExtraPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The paged index goes to both callbacks and, together with lazyGridState, to
                    // ShowItem itself.
                    ShowItem(
                        data = showItem,
                        windowSize = windowSize,
                        onItemClick = {
                            showOrEpisodeScreenNavigation.onShowItemClick(
                                showItem,
                                index
                            )
                        },
                        onItemView = {
                            showOrEpisodeScreenNavigation.onShowItemView(
                                showItem,
                                index
                            )
                        },
                        index = index,
                        lazyGridState = lazyGridState,
                    )
                }
            }
        }
        // Loading and error are checked independently, so neither check suppresses the other. Both
        // rows sit after the shows and before the closing spacer.
        if (relatedShowsPagingItems.loadState.isLoading()) {
            item(span = { GridItemSpan(gridColumns) }) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                )
            }
        }
        if (relatedShowsPagingItems.loadState.isError()) {
            item(span = { GridItemSpan(gridColumns) }) {
                // retry() asks Paging to repeat the failed load, and the new data reaches the grid
                // through the same LazyPagingItems.
                ErrorPlaceholder(
                    text = stringResource(id = R.string.error_content_not_loaded),
                    onRefresh = {
                        relatedShowsPagingItems.retry()
                    },
                )
            }
        }
        item(span = { GridItemSpan(gridColumns) }) {
            Spacer(modifier = Modifier.height(if (windowSize == WindowSize.Compact) 16.dp else 12.dp))
        }
    }
}

/**
 * Builds one full-row item per episode with repeat instead of a single items() call, so that
 * season header items can be inserted between episodes while the grid content is built.
 */
private fun LazyGridScope.showRelatedEpisodesPagingItems(
    relatedEpisodesPagingItems: LazyPagingItems<EpisodePreview>?,
    windowSize: WindowSize,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    lazyGridState: LazyGridState,
    gridColumns: Int,
) {
    if (relatedEpisodesPagingItems != null) {
        item(span = { GridItemSpan(gridColumns) }) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Holds the season title of the previous index during a single build pass. It starts over
        // on every rebuild because it lives inside this builder.
        var previousSeasonTitle: String? = null
        // peek reads an episode without triggering a page load. That matters because this loop
        // visits every index at build time; the indexed get that does trigger loading runs only
        // inside an item's content.
        repeat(times = relatedEpisodesPagingItems.itemCount) { index ->
            // Season header before the first episode of each season
            val seasonTitle = relatedEpisodesPagingItems.peek(index)?.season?.title
            // A header appears only when the title differs from the previous episode's. With
            // titles A, A, B, B, headers go before indexes 0 and 2. A null title never gets a
            // header but is still stored, so the sequence A, null, A shows the A header twice.
            if (seasonTitle != null && previousSeasonTitle != seasonTitle) {
                item(span = { GridItemSpan(gridColumns) }) {
                    Text(
                        text = seasonTitle,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 2.dp)
                            .padding(horizontal = windowSize.getHorizontalPadding()),
                        style = CtTheme.typography.body16.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }
            // Stored after the check, so each comparison is always with the immediately preceding
            // index, including unloaded ones whose title is null.
            previousSeasonTitle = seasonTitle
            item(span = { GridItemSpan(gridColumns) }) {
                // A null placeholder gives an empty full-row item, and this read triggers loading
                // around the index.
                relatedEpisodesPagingItems[index]?.let { episode ->
                    val episodeItem = episode.toListItem()
                    VideoItem(
                        data = episodeItem,
                        index = index,
                        lazyGridState = lazyGridState,
                        windowSize = windowSize,
                        onItemClick = { showOrEpisodeScreenNavigation.onEpisodeItemClick(episodeItem, 0) } ,
                        onItemView = { showOrEpisodeScreenNavigation.onEpisodeItemView(episodeItem, 0) },
                    )
                }
            }
        }
        // The shared helper adds the loading and error rows after the last episode.
        showLoadingAndErrorPlaceholders(relatedEpisodesPagingItems, gridColumns)
    }
}

/**
 * Same layout as episodes without season headers: a 16 dp spacer, one full-row VideoItem per
 * bonus, then the loading and error rows.
 */
private fun LazyGridScope.showBonusesPagingItems(
    bonusesPagingItems: LazyPagingItems<VideoBonusPreview>?,
    windowSize: WindowSize,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    lazyGridState: LazyGridState,
    gridColumns: Int,
) {
    if (bonusesPagingItems != null) {
        item(span = { GridItemSpan(gridColumns) }) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        repeat(times = bonusesPagingItems.itemCount) { index ->
            item(span = { GridItemSpan(gridColumns) }) {
                // get returns null for unloaded placeholders, which leaves the row empty until its
                // page arrives.
                bonusesPagingItems[index]?.let { bonus ->
                    val bonusItem = bonus.toListItem()
                    VideoItem(
                        data = bonusItem,
                        index = index,
                        lazyGridState = lazyGridState,
                        windowSize = windowSize,
                        onItemClick = { showOrEpisodeScreenNavigation.onVideoBonusItemClick(bonusItem, 0) } ,
                        onItemView = { showOrEpisodeScreenNavigation.onVideoBonusItemView(bonusItem, 0) },
                    )
                }
            }
        }
        showLoadingAndErrorPlaceholders(bonusesPagingItems, gridColumns)
    }
}

/**
 * Generic over ShowOrEpisodePagingTab so that the episode and bonus builders can share it. It
 * reads only loadState and calls retry, never the items themselves.
 */
private fun <T : ShowOrEpisodePagingTab> LazyGridScope.showLoadingAndErrorPlaceholders(
    pagingItems: LazyPagingItems<T>,
    gridColumns: Int,
) {
    // Both conditions are checked separately, so the shown code adds both rows when both hold.
    if (pagingItems.loadState.isLoading()) {
        item(span = { GridItemSpan(gridColumns) }) {
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally)
            )
        }
    }
    if (pagingItems.loadState.isError()) {
        item(span = { GridItemSpan(gridColumns) }) {
            ErrorPlaceholder(
                text = stringResource(id = R.string.error_content_not_loaded),
                onRefresh = { pagingItems.retry() },
            )
        }
    }
}

/**
 * Indexes arrive as a plain list rather than a paged one, so this tab has no loading or error rows
 * and every entry is available at once.
 */
private fun LazyGridScope.showIndexesItems(
    indexesItems: List<VideoIndex>?,
    windowSize: WindowSize,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    lazyGridState: LazyGridState,
    gridColumns: Int,
) {
    if (indexesItems != null) {
        item(span = { GridItemSpan(gridColumns) }) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Every index takes the full row of the grid.
        items(
            indexesItems.size,
            span = { GridItemSpan(gridColumns) },
        ) { index ->
            val indexPreview = indexesItems[index]
            // The position sent to navigation is computed with indexOf when the click or view
            // happens. indexOf returns the first element equal to indexPreview, so with equal
            // duplicates it can differ from index.
            VideoItem(
                data = indexPreview.toListItem(),
                index = index,
                lazyGridState = lazyGridState,
                windowSize = windowSize,
                onItemClick = {
                    showOrEpisodeScreenNavigation.onIndexClick(
                        indexPreview,
                        indexesItems.indexOf(indexPreview),
                    )
                },
                onItemView = {
                    showOrEpisodeScreenNavigation.onIndexView(
                        indexPreview,
                        indexesItems.indexOf(indexPreview),
                    )
                },
            )
        }
    }
}

/**
 * Multi-tab layout: a tab row takes the place of the title and dividers, and only the selected
 * tab's content is built.
 */
private fun LazyGridScope.moreTabsContent(
    tabsData: List<TabData>,
    relatedShowsPagingItems: LazyPagingItems<RelatedShow>?,
    episodesPagingItems: LazyPagingItems<EpisodePreview>?,
    bonusesPagingItems: LazyPagingItems<VideoBonusPreview>?,
    indexesItems: List<VideoIndex>?,
    showOrEpisodeScreenNavigation: ShowOrEpisodeScreenNavigation,
    tabIndex: Int,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    windowSize: WindowSize,
    onTabClick: (Int) -> Unit,
    lazyGridState: LazyGridState,
    gridColumns: Int,
) {
    // The tab row is the section's first item and spans the whole row. reorderMenu is passed to it
    // for every window size, unlike the single-tab header.
    item(span = { GridItemSpan(gridColumns) }) {
        CtTabRow(
            tabIndex = tabIndex,
            tabsData = tabsData,
            windowSize = windowSize,
            reorderMenu = reorderMenu,
            onTabClick = onTabClick,
        )
    }
    // tabIndex must lie within tabsData's bounds, or the list lookup throws
    // IndexOutOfBoundsException. onTabClick only reports a click; the content shown here follows
    // tabIndex, so the selection changes only when a new tabIndex is passed in.
    when (tabsData[tabIndex].type) {
        // This dispatch mirrors the one in oneTabContent, so a tab type handled in only one of
        // them shows content in that layout alone.
        TabType.RELATED_SHOWS -> showRelatedShowsPagingItems(
            relatedShowsPagingItems = relatedShowsPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
            horizontalPadding = windowSize.getHorizontalPadding(),
        )

        TabType.EPISODES -> showRelatedEpisodesPagingItems(
            relatedEpisodesPagingItems = episodesPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        TabType.BONUSES -> showBonusesPagingItems(
            bonusesPagingItems = bonusesPagingItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        TabType.INDEXES -> showIndexesItems(
            indexesItems = indexesItems,
            windowSize = windowSize,
            showOrEpisodeScreenNavigation = showOrEpisodeScreenNavigation,
            lazyGridState = lazyGridState,
            gridColumns = gridColumns,
        )

        else -> Unit
    }
}
