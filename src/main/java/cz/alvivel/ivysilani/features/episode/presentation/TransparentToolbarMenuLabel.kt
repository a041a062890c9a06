package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.shared.ui.views.OnlyPlayableCheckbox

/**
 * Menu entry label: the only-playable checkbox in its current state.
 */
@Composable
internal fun TransparentToolbarMenuLabel(state: EpisodeScreenState) {
    OnlyPlayableCheckbox(checked = state.onlyPlayableEpisodes)
}
