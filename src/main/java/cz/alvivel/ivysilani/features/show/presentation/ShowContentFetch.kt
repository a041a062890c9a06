/*
 * Callback that asks the view model to fetch the show data.
 */
package cz.alvivel.ivysilani.features.show.presentation

internal class ShowContentFetch(
    private val viewModel: ShowViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.fetchData()
    }
}
