/*
 * Wraps opening the sort dialog as a no-argument callback for the sort button.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

class OpenSortDialogAction(
    private val viewModel: CategoryDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.openSortDialog()
    }
}
