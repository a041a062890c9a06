/*
 * Selects a subcategory, which may be null, and confirms it on the view model at once. It then
 * scrolls the grid back to its top.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import cz.alvivel.ivysilani.features.categories.domain.model.Category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubcategorySelectedAction(
    private val viewModel: CategoryDetailViewModel,
    private val coroutineScope: CoroutineScope,
    private val uiState: UiState,
) : (Category?) -> Unit {

    override fun invoke(subcategory: Category?) {
        viewModel.onSubcategorySelected(subcategory)
        viewModel.onSubcategorySelectionConfirmed()
        // The scroll is launched in the given scope because it suspends.
        coroutineScope.launch {
            scrollGridToTop(uiState)
        }
    }
}
