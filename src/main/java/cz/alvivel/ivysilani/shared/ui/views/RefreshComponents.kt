/*
 * Wraps the swipe-to-refresh container so that its indicator stops below any top inset passed in
 * as padding.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Composable
fun PaddingAwareSwipeRefresh(
    swipeRefreshState: SwipeRefreshState,
    modifier: Modifier = Modifier,
    indicatorPaddingValues: PaddingValues = PaddingValues(0.dp),
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    // While refreshing, the indicator rests 16 dp below the top padding. With 56 dp of top padding
    // it sits 72 dp from the top, and the default zero padding leaves it at 16 dp.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onRefresh,
        modifier = modifier,
        indicator = { indicatorState, refreshTriggerDistance ->
            SwipeRefreshIndicator(
                state = indicatorState,
                refreshTriggerDistance = refreshTriggerDistance,
                refreshingOffset = indicatorPaddingValues.calculateTopPadding() + 16.dp,
            )
        },
        content = content
    )
}
