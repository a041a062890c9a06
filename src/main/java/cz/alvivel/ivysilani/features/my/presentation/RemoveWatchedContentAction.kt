/*
 * Delete-icon callback that asks the view model to remove the one watched item it was built for.
 */
package cz.alvivel.ivysilani.features.my.presentation

import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

internal class RemoveWatchedContentAction(
    private val viewModel: MyViewModel,
    private val watchedContent : WatchedContent
) : () -> Unit {
    override fun invoke() {
        viewModel.removeWatchedContent(watchedContent)
    }
}
