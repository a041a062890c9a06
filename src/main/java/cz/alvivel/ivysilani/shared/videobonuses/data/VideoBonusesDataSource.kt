/*
 * Declares a suspending source of video bonuses for a show: a page of bonus previews that can
 * leave out one bonus, and the full detail of a single bonus, with images sized by card width.
 */
package cz.alvivel.ivysilani.shared.videobonuses.data

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

interface VideoBonusesDataSource {
    suspend fun getVideoBonuses(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview>

    suspend fun getVideoBonusDetail(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus
}
