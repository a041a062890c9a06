/*
 * Defines the suspending data source the playlist use case reads from. It has one call for DRM
 * settings and one call each for live and on-demand playlists, and the two playlist calls are
 * keyed by video id and playback type.
 */
package cz.alvivel.ivysilani.shared.player.domain

import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.player.domain.model.DrmConfig
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistVod
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

interface PlayerRepository {
    suspend fun getDrmConfig(): DrmConfig
    suspend fun getNewPlaylistLive(contentId: VideoId, playbackType: PlaybackType): NewClientPlaylistLive
    suspend fun getNewPlaylistVod(contentId: VideoId, playbackType: PlaybackType): NewClientPlaylistVod
}
