/*
 * Implements the episode repository by forwarding every call, with its arguments in the same
 * order, straight to the injected data source. Nothing is cached, mapped or filtered here, so each
 * result and any exception the data source throws reaches the caller as is.
 */
package cz.alvivel.ivysilani.features.episode.data

import cz.alvivel.ivysilani.features.episode.domain.EpisodeRepository
import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class EpisodeRepositoryImpl(
    private val dataSource: EpisodeDataSource
) : EpisodeRepository {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getEpisode(episodeId: EpisodeId, cardWidth: Int): Episode =
        dataSource.getEpisode(episodeId, cardWidth)

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getRelatedEpisodes(
        episodeId: EpisodeId,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview> =
        dataSource.getRelatedEpisodes(episodeId, page, onlyPlayable, cardWidth)

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * A null from the data source is returned as null; no fallback episode is picked here.
     */
    override suspend fun getNextEpisode(episodeId: EpisodeId): NextEpisode? =
        dataSource.getNextEpisode(episodeId)
}
