/*
 * Retrofit interface for the JSON endpoints. DRM configuration comes from a fixed absolute
 * address. The live and on-demand playlist calls take their whole URL at call time and return
 * Response, so callers can read error bodies on failure.
 */
package cz.alvivel.ivysilani.shared.player.data.api

import cz.alvivel.ivysilani.shared.player.data.api.model.ApiDrmConfig
import cz.alvivel.ivysilani.shared.player.data.api.model.NewApiClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.data.api.model.NewApiClientPlaylistVOD

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface PlayerJsonPlaylistApiDescription {

    @GET("https://fs.ceskatelevize.cz/cache/file/mobile/drm/config.json")
    suspend fun drmConfig(): ApiDrmConfig

    @GET
    suspend fun newPlaylistLive(
        @Url requestUrl: String
    ): Response<NewApiClientPlaylistLive>

    @GET
    suspend fun newPlaylistVod(
        @Url requestUrl: String
    ): Response<NewApiClientPlaylistVOD>

}
