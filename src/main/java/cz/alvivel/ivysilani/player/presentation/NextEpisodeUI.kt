/*
 * Pairs a next episode with a flag saying whether its autoplay is disabled.
 */
package cz.alvivel.ivysilani.player.presentation

import cz.alvivel.ivysilani.player.domain.NextEpisode

data class NextEpisodeUI(
    val episode: NextEpisode,
    val disableAutoplay: Boolean,
)
