package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

internal class LastSearchedKeywordsItem(
    private val items: List<Any?>,
    private val viewModel: SearchViewModel,
) :
    LazyItemScope.( Int) -> Unit {
    @Composable
    override fun invoke(
        lazyListItemScope: LazyItemScope,
        row: Int,
    ) {
        // Each item must be a String. Anything else throws ClassCastException at the cast.
        items[row].let { lastSearched ->
            lastSearched as String
            // Clickable is applied before padding, so the whole padded row responds to taps.
            Text(
                text = lastSearched,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Tapping puts the keyword in the field and starts the search at once.
                        viewModel.onKeywordChange(lastSearched, autoSearch = true)
                    }
                    .padding(start = 26.dp, end = 16.dp)
                    .padding(vertical = 14.dp),
                style = CtTheme.typography.label16,
            )
        }
    }
}
