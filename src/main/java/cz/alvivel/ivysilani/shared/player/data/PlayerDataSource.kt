/*
 * Declares the suspending source of DRM configuration and of live and on-demand playlists; each
 * playlist call takes a video identifier plus a quality string that the caller has already chosen.
 */
package cz.alvivel.ivysilani.shared.player.data

import cz.alvivel.ivysilani.shared.player.domain.model.DrmConfig
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistVod
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

internal interface PlayerDataSource {

    suspend fun getDrmConfig(): DrmConfig

    suspend fun getNewPlaylistLive(
        videoId: VideoId,
        qualityString: String
    ): NewClientPlaylistLive

    suspend fun getNewPlaylistVod(
        videoId: VideoId,
        qualityString: String
    ): NewClientPlaylistVod

}
