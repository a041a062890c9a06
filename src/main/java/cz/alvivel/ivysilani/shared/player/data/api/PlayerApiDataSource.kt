package cz.alvivel.ivysilani.shared.player.data.api

import com.squareup.moshi.Moshi

import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.shared.player.data.PlayerDataSource
import cz.alvivel.ivysilani.shared.player.data.api.model.NewPlaylistError
import cz.alvivel.ivysilani.shared.player.domain.model.DrmConfig
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistVod
import cz.alvivel.ivysilani.shared.player.domain.model.PlayabilityException
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.player.domain.model.toDomain

internal class PlayerApiDataSource(
    private val jsonApiDescription: PlayerJsonPlaylistApiDescription,
    private val moshi: Moshi,
) : PlayerDataSource {

    override suspend fun getDrmConfig(): DrmConfig {
        return jsonApiDescription.drmConfig().toDomain()
    }

    override suspend fun getNewPlaylistLive(
        videoId: VideoId,
        qualityString: String
    ): NewClientPlaylistLive {
        // Any quality string other than "audio" is sent as 1080p. Only the live URL adds a cap of
        // five qualities.
        val url = "${BuildConfig.PLAYLIST_SERVER_URL}playlist-live/v1/stream-data/channel/${videoId.id}?client=iVysilaniAppAndroid&canPlayDrm=true&usePlayability=true&maxQualityCount=5&streamType=dash&quality=${if(qualityString != "audio") "1080p" else qualityString}"
        print(url)

        val response = jsonApiDescription.newPlaylistLive(url)

        if (response.isSuccessful) {
            // The body is asserted non-null, so a successful response without a body throws here.
            return response.body()!!.toDomain()
        } else {
            // Parsing happens only when an error body exists. A missing body or a null parse
            // result skips the PlayabilityException and reaches the generic RuntimeException
            // below.
            val error = response.errorBody()?.string()?.let {
                Moshi.Builder().build().adapter(NewPlaylistError::class.java).fromJson(it)
            }

            error?.let {
                throw PlayabilityException(it.message.labels.textLong)
            }

            throw RuntimeException("Unknown error")
        }
    }

    override suspend fun getNewPlaylistVod(
        videoId: VideoId,
        qualityString: String
    ): NewClientPlaylistVod {
        val url = "${BuildConfig.PLAYLIST_SERVER_URL}playlist-vod/v1/stream-data/${videoId.toPathString()}/${videoId.id}?client=iVysilaniAppAndroid&canPlayDrm=true&usePlayability=true&streamType=dash&quality=${if(qualityString != "audio") "1080p" else qualityString}"
        print(url)

        val response = jsonApiDescription.newPlaylistVod(url)

        if (response.isSuccessful) {
            // Unlike the live mapping, the on-demand mapping also receives the raw id.
            return response.body()!!.toDomain(videoId.id)
        } else {
            val error = response.errorBody()?.string()?.let {
                Moshi.Builder().build().adapter(NewPlaylistError::class.java).fromJson(it)
            }

            error?.let {
                throw PlayabilityException(it.message.labels.textLong)
            }

            throw RuntimeException("Unknown error")
        }
    }

    /**
     * Picks the path segment placed between stream-data and the id from the concrete VideoId
     * subtype.
     */
    private fun VideoId.toPathString() = when (this) {
        is VideoId.VodIndexVideoId -> "index"
        is VideoId.VodVersionVideoId -> "version"
        is VideoId.VodMediaExternalVideoId -> "media/external"
        is VideoId.VodBonusVideoId -> "bonus"
        else -> ""
    }
}
