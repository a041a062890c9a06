/*
 * Declares the data-layer contract for loading a show and a page of episode previews, both as
 * suspend calls. The @Throws annotations only affect Java callers, who see the four domain
 * exceptions as checked exceptions; Kotlin callers are not forced to catch them.
 */
package cz.alvivel.ivysilani.features.show.data

import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface ShowDataSource {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * Loads a single show by its id; the width value is passed along with the request.
     */
    suspend fun getShow(showId: ShowId, imageWidth: Int): Show

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * The page number, sort order and onlyPlayable flag together select which previews are
     * returned for the given episode.
     */
    suspend fun getEpisodesPreview(
        episodeId: EpisodeId,
        page: Int,
        orderBy: EpisodeOrderType,
        onlyPlayable: Boolean,
        cardWidth: Int,
    ): List<EpisodePreview>

}
