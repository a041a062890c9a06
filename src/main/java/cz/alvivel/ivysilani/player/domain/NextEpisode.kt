/*
 * Holds the identity, title, optional thumbnail and playability flag of a following episode.
 */
package cz.alvivel.ivysilani.player.domain

data class NextEpisode(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val isPlayable: Boolean,
)
