/*
 * Span callback for a lazy grid that stretches an item across the stored column count.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class PageContentFullSpan(
    private val columns: Int,
) : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * The scope is ignored; with columns = 3 every item spans 3.
     */
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(currentLineSpan = columns)
}
