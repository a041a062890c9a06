/*
 * Playlist for the player: a setup with an optional title, the media items, and an optional rating
 * URL.
 */
package cz.alvivel.ivysilani.player.domain

data class PlayerPlaylist(
    val setup: Setup,
    val media: List<PlayerMedia>,
    val pegiRatingUrl: String? = null,
) {

    data class Setup(
        val title: String?,
    )
}
