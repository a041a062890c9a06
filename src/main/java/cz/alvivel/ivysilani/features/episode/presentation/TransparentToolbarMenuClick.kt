package cz.alvivel.ivysilani.features.episode.presentation

import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState

/**
 * Flips the only-playable filter of the related episodes, then closes the menu.
 */
internal class TransparentToolbarMenuClick(
    private val viewModel: EpisodeViewModel,
    private val state: EpisodeScreenState,
    private val setShowMenu: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.changeEpisodePlayableState(!state.onlyPlayableEpisodes)
        setShowMenu(false)
    }
}
