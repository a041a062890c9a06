/*
 * Looks up the playback position by delegating straight to the repository's remote progress query,
 * with no caching or mapping, so the Duration or null comes back exactly as the repository returns
 * it.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.Duration

class GetWatchedPositionByPlaylistEntryIdUseCaseImpl(
        private val watchedContentRepository: WatchedContentRepository
) : GetWatchedPositionByPlaylistEntryIdUseCase {
    /**
     * The list is repeated because Java callers holding the concrete class see only this method's
     * own declared exceptions.
     */
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * Any exception from the repository passes to the caller unchanged.
     */
    override suspend fun invoke(playlistEntryId: PlaylistEntryId): Duration? = watchedContentRepository.getRemoteWatchedProgress(playlistEntryId)
}
