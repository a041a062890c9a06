/*
 * Feeds pages of video bonus previews for one show into the shared BasePagingSource, which calls
 * fetchData with a page number. Each fetch sends the fixed showId and exceptBonusId through
 * GetVideoBonusesUseCase. It also sends a card width worked out from the base class's screenWidth
 * and isTablet.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

class VideoBonusesPagingSource(
    private val showId: ShowId,
    private val exceptBonusId: BonusId?,
    private val getVideoBonusesUseCase: GetVideoBonusesUseCase,
) : BasePagingSource<VideoBonusPreview>() {

    /**
     * Replaces the base class page size with the shared constant for video bonuses.
     */
    override val pageSize: Int = NetworkingConstants.VIDEO_BONUSES_PAGE_SIZE

    /**
     * Recomputed on every read: 4 columns on a tablet, otherwise 3.
     */
    private val columnsCount: Int
        get() = if (isTablet) 4 else 3

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * The card width uses integer division, so any remainder is dropped. For example, 1080 / 3 =
     * 360 on a phone and 1280 / 4 = 320 on a tablet.
     */
    override suspend fun fetchData(page: Int): List<VideoBonusPreview> = getVideoBonusesUseCase(
        showId = showId,
        page = page,
        exceptBonusId = exceptBonusId,
        cardWidth = screenWidth / columnsCount,
    )
}
