/*
 * Confirms the order picked in the sort dialog: it saves and applies the order, reloads the data,
 * then closes the dialog.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType

class SaveOrderAndFetchAction(
    private val viewModel: CategoryDetailViewModel,
    private val state: CategoryDetailScreenState,
) : () -> Unit {

    override fun invoke() {
        // With no selection, CategoryOrderType.DEFAULT is saved and applied instead.
        viewModel.saveCategoryOrderType(
            state.selectedOrderMenuItem ?: CategoryOrderType.DEFAULT,
        )
        viewModel.onOrderTypeChanged(state.selectedOrderMenuItem ?: CategoryOrderType.DEFAULT)
        viewModel.fetchData()
        viewModel.closeSortDialog()
    }
}
