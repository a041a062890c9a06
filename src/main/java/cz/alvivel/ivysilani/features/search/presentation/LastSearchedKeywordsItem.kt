/*
 * Shows one recent search keyword as a full-width clickable text row, and tapping it feeds that
 * keyword back into the search as the new query.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
internal fun LastSearchedKeywordItem(
    lastSearched: String,
    viewModel: SearchViewModel,
) {
    Text(
        text = lastSearched,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Uses the tapped keyword itself as the new search text, flagged as picked from
                // recent searches.
                viewModel.onKeywordChange(lastSearched, isFromRecentSearch = true)
            }
            .padding(start = 26.dp, end = 16.dp)
            .padding(vertical = 14.dp),
        style = CtTheme.typography.label16,
    )
}
