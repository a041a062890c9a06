/*
 * Retry callback that calls the same view model fetch as FetchDataAction.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

internal class FetchDataRetryAction(private val viewModel: TvProgramTabletViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.fetchData()
    }
}
