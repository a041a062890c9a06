/*
 * Retrofit description of two JSON POST endpoints that save watched progress, one for a single
 * item and one in bulk. Both return Response<Unit>, so callers check the HTTP status themselves
 * and get no body.
 */
package cz.alvivel.ivysilani.shared.watched.api

import cz.alvivel.ivysilani.shared.watched.api.model.PcmWatchedContent
import cz.alvivel.ivysilani.shared.watched.api.model.PcmWatchedList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WatchedContentApiDescription {

    @Headers(
        "accept: application/json",
        "Content-Type: application/json"
    )
    @POST("v1/seen")
    suspend fun saveProgress(@Body watchedContentDto: PcmWatchedContent): Response<Unit>

    @Headers(
        "accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Bulk form of v1/seen: all progress entries go in one PcmWatchedList request.
     */
    @POST("v1/seen/bulk")
    suspend fun saveProgressMany(@Body watchedContentListDto: PcmWatchedList): Response<Unit>
}
