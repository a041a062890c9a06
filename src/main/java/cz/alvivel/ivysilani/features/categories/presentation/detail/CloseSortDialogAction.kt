/*
 * Wraps closing the sort dialog as a no-argument callback for UI handlers.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

class CloseSortDialogAction(
    private val viewModel: CategoryDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.closeSortDialog()
    }
}
