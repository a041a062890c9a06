/*
 * Declares the suspendable entry point that looks up the saved playback position for one playlist
 * entry, returning null when there is none.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.Duration

interface GetWatchedPositionByPlaylistEntryIdUseCase {
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    suspend operator fun invoke(playlistEntryId: PlaylistEntryId): Duration?
}
