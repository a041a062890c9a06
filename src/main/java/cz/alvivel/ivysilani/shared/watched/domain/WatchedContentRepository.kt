package cz.alvivel.ivysilani.shared.watched.domain

import androidx.lifecycle.MutableLiveData
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import java.time.Duration
import retrofit2.Response

/**
 * Provides functionality for managing watched content
 * - saving watched content
 * - removing watched content
 * - loading watched content
 * - loading watched content info
 */
interface WatchedContentRepository {

    /**
     * Load progress on watched content
     * @param playlistEntryId Playlist entry ID
     * @return Current watched duration
     */
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * Null when there is no progress to resume from: none saved, or the content was finished.
     */
    suspend fun getRemoteWatchedProgress(playlistEntryId: PlaylistEntryId): Duration?

    /**
     * Save progress on watched content
     */
    suspend fun saveProgressToRemote(watchedContent: WatchedContent)

    /**
     * Remove watched progress for multiple contents
     */
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * Takes a list so several items can be cleared in one call. RemoveWatchedContentUseCaseImpl
     * passes a single-element list.
     */
    suspend fun removeRemoteWatchedProgress(contentIds: List<ContentId>): Boolean

    /**
     * Saves multiple watched contents
     * @param watchedContents Watched contents
     */
    suspend fun addManyWatchedToRemote(watchedContents: List<WatchedContent>): Response<Unit>

    /**
     * Fetches user's watched collection.
     * @param page Paging page
     * @param cardWidth Card width
     * @return Paginated contents
     */
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * Each call returns one page wrapped in PagingResponse. Loading the whole collection means
     * calling again with further page values.
     */
    suspend fun getRemoteWatchedAll(page: Int, cardWidth: Int): PagingResponse<WatchedContent>

    /**
     * This is a MutableLiveData exposed on the interface, so any holder can post new values as
     * well as observe it.
     */
    fun isMigrationOfWatchedInProgress(): MutableLiveData<Boolean>
}
