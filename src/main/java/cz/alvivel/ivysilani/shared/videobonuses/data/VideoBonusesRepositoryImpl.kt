/*
 * Implements the domain repository by passing every call to the injected data source as it is. It
 * adds no caching, mapping or error handling of its own.
 */
package cz.alvivel.ivysilani.shared.videobonuses.data

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.videobonuses.domain.VideoBonusesRepository
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

class VideoBonusesRepositoryImpl(
    private val dataSource: VideoBonusesDataSource,
) : VideoBonusesRepository {
    /**
     * Arguments are forwarded in the same order, so paging and the excluded bonus are handled in
     * the data source.
     */
    override suspend fun getVideoBonuses(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview> =
        dataSource.getVideoBonuses(showId, page, exceptBonusId, cardWidth)

    override suspend fun getVideoBonusDetail(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus = dataSource.getVideoBonusDetail(bonusId, showId, cardWidth)
}
