/*
 * Declares the suspending use case that turns a video id, media type, playback type and ad-mode
 * flag into a ready-to-play player playlist.
 */
package cz.alvivel.ivysilani.shared.player.domain

import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

interface GetNewPlayerMediaPlaylistUseCase {
    suspend operator fun invoke(
        contentId: VideoId,
        type: MediaType,
        playbackType: PlaybackType,
        adMode: Boolean,
    ): PlayerPlaylist
}
