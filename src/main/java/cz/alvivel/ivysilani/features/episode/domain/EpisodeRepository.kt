package cz.alvivel.ivysilani.features.episode.domain

import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

/**
 * Repository handling all the episode data.
 */
interface EpisodeRepository {

    /**
     * Gets the detail of episode [episodeId] based on data entered in the [Episode] model.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The episode is always returned; failures surface as one of the declared exceptions rather
     * than as a null result.
     */
    suspend fun getEpisode(
        episodeId: EpisodeId,
        cardWidth: Int
    ): Episode

    /**
     * Gets the detail about the episode that follows [episodeId]. [NextEpisode] is returned only if
     * such an episode can be identified.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Null is a normal outcome when no following episode can be identified. Callers must handle it
     * separately from the declared exceptions.
     */
    suspend fun getNextEpisode(episodeId: EpisodeId): NextEpisode?

    /**
     * Gets all related episodes for [episodeId]. Results are paginated, current page is provided in
     * [page].
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Each call returns one page of results. Callers walk pages by changing [page], and
     * [onlyPlayable] narrows the results to playable episodes.
     */
    suspend fun getRelatedEpisodes(
        episodeId: EpisodeId,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview>
}
