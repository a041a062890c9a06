/*
 * Renders a flat list or paging items as a grid inside a lazy list, with one lazy item per row
 * rather than per element. Both gridItems overloads compute the row count and pass each row to
 * GridItemContent. That function maps row and column to a flat index and fetches each cell through
 * an itemLoader lambda, so one row layout serves both data sources.
 */
package cz.alvivel.ivysilani.shared.core.ktx

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

/**
 * Row count is a ceiling division: 7 items in 3 columns gives (7 - 1) / 3 + 1 = 3 rows. The empty
 * check is needed because (0 - 1) / 3 + 1 would still yield one row, and columnsCount must be
 * positive.
 */
fun <T> LazyListScope.gridItems(
    data: List<T>,
    columnsCount: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    modifier: Modifier = Modifier,
    itemContent: @Composable BoxScope.(item: T, index: Int) -> Unit,
) = items(
    count = if (data.isEmpty()) 0 else (data.size - 1) / columnsCount + 1,
    key = null,
) { rowIndex ->
    GridItemContent(
        horizontalArrangement = horizontalArrangement,
        modifier = modifier,
        columnsCount = columnsCount,
        rowIndex = rowIndex,
        dataCount = data.size,
        itemLoader = { data[it] },
        itemContent = itemContent,
    )
}

/**
 * Uses the same layout for paged data. itemCount is read again inside each row, and a null from
 * data[it] leaves that cell as an empty box.
 */
fun <T : Any> LazyListScope.gridItems(
    data: LazyPagingItems<T>,
    columnsCount: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    modifier: Modifier = Modifier,
    itemContent: @Composable BoxScope.(item: T, index: Int) -> Unit,
) = items(
    count = if (data.itemCount == 0) 0 else (data.itemCount - 1) / columnsCount + 1,
    key = null,
) { rowIndex ->
    GridItemContent(
        horizontalArrangement = horizontalArrangement,
        modifier = modifier,
        columnsCount = columnsCount,
        rowIndex = rowIndex,
        dataCount = data.itemCount,
        itemLoader = { data[it] },
        itemContent = itemContent,
    )
}

// Lays out one grid row; cells past the end of the data are filled with spacers, null items are skipped.
@Composable
private fun <T> GridItemContent(
    horizontalArrangement: Arrangement.Horizontal,
    modifier: Modifier,
    columnsCount: Int,
    rowIndex: Int,
    dataCount: Int,
    itemLoader: (index: Int) -> T?,
    itemContent: @Composable BoxScope.(item: T, index: Int) -> Unit,
) {
    Row(
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        for (columnIndex in 0..<columnsCount) {
            // Row 2 with 3 columns covers indices 6 to 8, so with 7 items, indices 7 and 8 take
            // the spacer branch.
            val itemIndex = rowIndex * columnsCount + columnIndex
            if (itemIndex < dataCount) {
                Box(
                    modifier = Modifier.weight(1f, fill = true),
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = true,
                ) {
                    itemLoader(itemIndex)?.let { item ->
                        itemContent(item, itemIndex)
                    }
                }
            } else {
                // Equal-weight spacers keep a short last row's cells as wide as those in full
                // rows.
                Spacer(Modifier.weight(1f, fill = true))
            }
        }
    }
}
