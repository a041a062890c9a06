/*
 * Wraps the view model's clearSearchInput call as a no-argument function value.
 */
package cz.alvivel.ivysilani.features.search.presentation

internal class ClearSearchInputAction(private val viewModel: SearchViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSearchInput()
    }
}
