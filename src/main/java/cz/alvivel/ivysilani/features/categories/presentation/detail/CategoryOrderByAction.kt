/*
 * Handles a choice from the order menu. It logs the choice, then saves and applies it on the view
 * model, reloads the data and scrolls the grid back to the top.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import android.content.Context

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CategoryOrderByAction(
    private val viewModel: CategoryDetailViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val uiState: UiState,
) : (CategoryOrderType) -> Unit {

    override fun invoke(orderByItem: CategoryOrderType) {
        // The logged sort value is the localized label from the item's text resource, not the enum
        // name.
        viewModel.logListSortEvent(
            sort = context.getString(orderByItem.textResId),
            context = context,
        )
        viewModel.saveCategoryOrderType(orderByItem)
        viewModel.onOrderTypeSelected(orderByItem)
        viewModel.onOrderTypeChanged(orderByItem)
        viewModel.fetchData()
        // Scrolling suspends, so it is launched in the given scope rather than run inline.
        coroutineScope.launch {
            scrollGridToTop(uiState)
        }
    }
}
