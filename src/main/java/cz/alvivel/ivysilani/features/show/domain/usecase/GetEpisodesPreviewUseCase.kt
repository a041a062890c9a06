/*
 * Contract for fetching one page of episode previews for an episode id, with a sort order, a
 * playable-only filter and the width that cards should be sized for.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface GetEpisodesPreviewUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend operator fun invoke(
        episodeId: EpisodeId,
        page: Int,
        orderBy: EpisodeOrderType,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview>
}
