/*
 * Confirm action for the sort dialog: requests the reordered episodes preview, saves the selected
 * order type, then closes the dialog.
 */
package cz.alvivel.ivysilani.features.show.presentation

import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

internal class ShowContentSortConfirm(
    private val viewModel: ShowViewModel,
    private val state: ShowScreenState,
) : () -> Unit {
    override fun invoke() {
        viewModel.fetchReorderedEpisodesPreview()
        // With no menu item selected, DEFAULT is saved instead.
        viewModel.saveEpisodeOrderType(state.selectedOrderMenuItem ?: EpisodeOrderType.DEFAULT)
        viewModel.closeSortDialog()
    }
}
