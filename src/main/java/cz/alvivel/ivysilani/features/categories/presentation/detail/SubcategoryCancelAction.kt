/*
 * Adapts the view model's cancel handler into a plain no-argument callback.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

internal class SubcategoryCancelAction(
    private val viewModel: CategoryDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSubcategorySelectionCanceled()
    }
}
