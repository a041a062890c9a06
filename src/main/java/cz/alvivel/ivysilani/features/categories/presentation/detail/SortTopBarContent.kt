/*
 * Builds the sort row of the top bar as a CategoryOrderBy control listing the state's order menu
 * items. Picking an item runs a CategoryOrderByAction, and the sort button opens the sort dialog.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import cz.alvivel.ivysilani.features.categories.presentation.base.CategoryOrderBy
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import kotlinx.coroutines.CoroutineScope

internal class SortTopBarContent(
    private val state: CategoryDetailScreenState,
    private val windowSize: WindowSize,
    private val viewModel: CategoryDetailViewModel,
    private val coroutineScope: CoroutineScope,
    private val uiState: UiState,
) {

    @Composable
    fun RowScope.Content() {
        // The context is read here because the action needs it to resolve the sort label it logs.
        val context = LocalContext.current

        CategoryOrderBy(
            items = state.orderMenuItems,
            onItemSelected = CategoryOrderByAction(viewModel, context, coroutineScope, uiState),
            windowSize = windowSize,
            onSortByClick = OpenSortDialogAction(viewModel),
        )
    }
}
