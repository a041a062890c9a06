/*
 * Retrofit interface for form-encoded POST endpoints that return plain strings. One returns a
 * playback token for a user, and the other returns a playlist URL for given episode, player,
 * quality and DRM options plus a playback token.
 */
package cz.alvivel.ivysilani.shared.player.data.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface PlayerXmlPlaylistApiDescription {

    @FormUrlEncoded
    @POST("token")
    suspend fun playbackToken(
        @Field("user") user: String
    ): String

    @FormUrlEncoded
    @POST("playlisturl")
    suspend fun playlistUrl(
        @Field("ID") episodeId: String,
        @Field("playerType") playerType: String,
        @Field("quality") quality: String,
        @Field("playlistType") playlistType: String,
        @Field("canPlayDrm") canPlayDrm: Boolean,
        @Field("token") playbackToken: String
    ): String

}
