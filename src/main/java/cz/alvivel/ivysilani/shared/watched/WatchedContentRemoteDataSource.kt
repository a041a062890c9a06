/*
 * Contract for reading and clearing watched progress on the server: resume position for one
 * playlist entry, one page of watched content with its total count, and bulk progress removal.
 */
package cz.alvivel.ivysilani.shared.watched

import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import java.time.Duration

interface WatchedContentRemoteDataSource {

    /**
     * A null result means there is no position to resume from.
     */
    suspend fun getWatchedProgress(playlistEntryId: PlaylistEntryId): Duration?

    suspend fun getWatchedAll(page: Int, cardWidth: Int): PagingResponse<WatchedContent>

    suspend fun removeProgress(contentIds: List<ContentId>): Boolean
}
