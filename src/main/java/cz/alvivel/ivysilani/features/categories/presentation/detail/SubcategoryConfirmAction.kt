/*
 * Adapts the view model's confirm handler into a plain no-argument callback.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

internal class SubcategoryConfirmAction(
    private val viewModel: CategoryDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSubcategorySelectionConfirmed()
    }
}
