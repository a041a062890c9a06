/*
 * Implements the domain ShowRepository by forwarding every call unchanged to an injected
 * ShowDataSource. It adds no caching, mapping or error handling, so any exception thrown by the
 * data source reaches the caller as it is.
 */
package cz.alvivel.ivysilani.features.show.data

import cz.alvivel.ivysilani.features.show.domain.ShowRepository
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

/**
 * The data source is the only collaborator, and the repository keeps no state of its own.
 */
class ShowRepositoryImpl(
    private val dataSource: ShowDataSource,
) : ShowRepository {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * Passes showId and the Int size argument straight through in the same positions, and returns
     * the data source's Show unchanged.
     */
    override suspend fun getShow(showId: ShowId, imageHeight: Int): Show =
        dataSource.getShow(showId, imageHeight)

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend fun getEpisodesPreview(
        episodeId: EpisodeId,
        page: Int,
        orderBy: EpisodeOrderType,
        onlyPlayable: Boolean,
        cardWidth: Int,
    ): List<EpisodePreview> {
        // Arguments keep the same order, so paging, ordering and filtering are decided entirely by
        // the data source.
        return dataSource.getEpisodesPreview(episodeId, page, orderBy, onlyPlayable, cardWidth)
    }

}
