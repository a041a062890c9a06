/*
 * Bundles the episode screen's scroll, pull-to-refresh, selected tab and age-dialog flags into one
 * holder passed around as a unit.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Stable
internal class UiState(
    val listState: LazyListState,
    val swipeRefreshState: SwipeRefreshState,
    val tabIndex: MutableState<Int>,
    val shouldOpenAgeAlertDialog: MutableState<Boolean>,
    val ageAlertDialogHasBeenShown: MutableState<Boolean>
)
