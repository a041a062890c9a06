/*
 * Data-level contract for loading one episode, a page of related episode previews, and the episode
 * that follows a given one. Every method is a suspend call and declares the same four exception
 * types, which the repository forwards unchanged to its callers.
 */
package cz.alvivel.ivysilani.features.episode.data

import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface EpisodeDataSource {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The episode is always returned; failures surface as the declared exceptions.
     */
    suspend fun getEpisode(episodeId: EpisodeId, cardWidth: Int): Episode

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns one page of related previews; the repository hands over page, onlyPlayable and
     * cardWidth exactly as it receives them.
     */
    suspend fun getRelatedEpisodes(
        episodeId: EpisodeId,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview>

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The result is nullable, so callers must handle the case where no following episode comes
     * back.
     */
    suspend fun getNextEpisode(episodeId: EpisodeId): NextEpisode?
}
