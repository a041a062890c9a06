/*
 * Wraps the view model's data fetch as a no-argument callback object.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

internal class FetchDataAction(private val viewModel: TvProgramTabletViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.fetchData()
    }
}
