/*
 * Fetches a page of episode previews by delegating straight to ShowRepository. The arguments keep
 * the same order, and this class adds no caching, mapping or validation.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.features.show.domain.ShowRepository
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

/**
 * Holds nothing but the repository reference, so it keeps no state between calls.
 */
class GetEpisodesPreviewUseCaseImpl(
    private val showRepository: ShowRepository
) : GetEpisodesPreviewUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Any exception from the repository propagates unchanged to the caller, such as the paging
     * source.
     */
    override suspend fun invoke(
        episodeId: EpisodeId,
        page: Int,
        orderBy: EpisodeOrderType,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview> = showRepository.getEpisodesPreview(episodeId, page, orderBy, onlyPlayable, cardWidth)
}
