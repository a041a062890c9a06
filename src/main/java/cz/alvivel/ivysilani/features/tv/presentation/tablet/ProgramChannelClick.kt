/*
 * Turns a channel click into an instant scroll of the shared program list to the index the view
 * model returns for that channel.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProgramChannelClick(
    private val viewModel: TvProgramTabletViewModel,
    private val coroutineScope: CoroutineScope,
    private val uiState: UiState
) : (TvChannel) -> Unit {

    override fun invoke(channel: TvChannel) {
        val anchorID = viewModel.getFirstAnchorWithEntryIndex(channel)
        // A null index leaves the list where it is.
        if (anchorID != null) {
            coroutineScope.launch {
                // scrollToItem suspends, so it runs in the launched coroutine and jumps without
                // animation.
                uiState.programLazyListState.scrollToItem(anchorID)
            }
        }
    }
}
