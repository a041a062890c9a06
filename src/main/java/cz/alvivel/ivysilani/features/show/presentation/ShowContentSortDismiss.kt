/*
 * Dismiss action that closes the sort dialog without saving an order type.
 */
package cz.alvivel.ivysilani.features.show.presentation

internal class ShowContentSortDismiss(
    private val viewModel: ShowViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeSortDialog()
    }
}
