/*
 * Supplies pages of episode previews to the inherited paging machinery by forwarding each page
 * request to GetEpisodesPreviewUseCase. The episode id, sort order and playable-only filter are
 * fixed at construction, so a change to any of them needs a new source. The card width sent with
 * each request is the inherited screen width split across three or four columns.
 */
package cz.alvivel.ivysilani.features.show.domain.paging

import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodesPreviewUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class EpisodesPreviewPagingSource(
    private val episodeId: EpisodeId,
    private val orderBy: EpisodeOrderType,
    private val onlyPlayable: Boolean,
    private val getEpisodesPreviewUseCase: GetEpisodesPreviewUseCase
) : BasePagingSource<EpisodePreview>() {
    /**
     * Page size comes from the shared networking constant rather than being set for each source.
     */
    override val pageSize: Int = NetworkingConstants.SHOW_EPISODES_PAGE_SIZE

    /**
     * Recomputed on every read from the inherited isTablet flag: four columns on tablets, three
     * otherwise.
     */
    private val columnsCount
        get() = if (isTablet) 4 else 3

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Card width uses integer division, so remainders are dropped: 1080 / 3 = 360 on a phone, 1080
     * / 4 = 270 on a tablet, and 1000 / 3 = 333.
     */
    override suspend fun fetchData(page: Int): List<EpisodePreview> =
        getEpisodesPreviewUseCase(episodeId, page, orderBy, onlyPlayable, screenWidth / columnsCount)
}
