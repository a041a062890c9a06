/*
 * Adapts the player repository contract to the playlist data source by turning a playback type
 * into the quality string that the source expects. DRM configuration passes straight through. For
 * either playlist kind, VIDEO playback reads the user's current video quality setting, and every
 * other playback type sends the literal "audio".
 */
package cz.alvivel.ivysilani.shared.player.data

import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.player.domain.PlayerRepository
import cz.alvivel.ivysilani.shared.player.domain.model.DrmConfig
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistVod
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

import kotlinx.coroutines.flow.first

internal class PlayerRepositoryImpl(
    private val playerDataSource: PlayerDataSource,
    private val getSettingsStreamsUseCase: GetSettingsStreamsUseCase
) : PlayerRepository {

    override suspend fun getDrmConfig(): DrmConfig {
        return playerDataSource.getDrmConfig()
    }

    override suspend fun getNewPlaylistLive(
        contentId: VideoId,
        playbackType: PlaybackType
    ): NewClientPlaylistLive {
        return playerDataSource.getNewPlaylistLive(
            contentId,
            when(playbackType) {
                PlaybackType.VIDEO -> {
                    // first() suspends until the settings flow emits once and then uses only that
                    // value, so a later change to the setting does not affect this request.
                    getSettingsStreamsUseCase().videoQualityStream.first().toApiString()
                }
                else -> "audio"
            },
        )
    }

    override suspend fun getNewPlaylistVod(
        contentId: VideoId,
        playbackType: PlaybackType
    ): NewClientPlaylistVod {
        // Same quality mapping as the live call, so a change to one branch should be mirrored in
        // the other.
        return playerDataSource.getNewPlaylistVod(
            contentId,
            when(playbackType) {
                PlaybackType.VIDEO -> {
                    getSettingsStreamsUseCase().videoQualityStream.first().toApiString()
                }
                else -> "audio"
            },
        )
    }

}
