/*
 * Span callback that gives a lazy grid item a span equal to the stored column count, whatever the
 * scope reports.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class PageContentGridSpan(
    private val columns: Int,
) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(columns)
    }
}
