package cz.alvivel.ivysilani.shared.videobonuses.data.api

import com.apollographql.apollo3.ApolloClient
import cz.alvivel.ivysilani.graphql.ShowQuery
import cz.alvivel.ivysilani.graphql.VideobonusDetailQuery
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.networking.safeQuery
import cz.alvivel.ivysilani.shared.videobonuses.data.VideoBonusesDataSource
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

class VideoBonusesApiDataSource(
    private val apolloClient: ApolloClient,
) : VideoBonusesDataSource {
    override suspend fun getVideoBonuses(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview> {
        // When a show has no videobonuses, orEmpty turns the missing list into an empty one, so
        // the method returns an empty list instead of failing.
        val response =
            apolloClient
                .safeQuery(ShowQuery(id = showId.value, imageWidth = cardWidth))
                .show
                .videobonuses
                .orEmpty()
        // The bonus being shown (exceptBonusId) is left out of the list of its siblings.
        return response.map { it.toDomain() }.filter { it.bonusId != exceptBonusId }
    }

    override suspend fun getVideoBonusDetail(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus {
        // The detail query takes the bonus id, the show id and the image width by position, in
        // that order.
        val response =
            apolloClient
                .safeQuery(VideobonusDetailQuery(bonusId.value, showId.value, cardWidth))
                .videobonusDetail
        return response.toDomain()
    }
}
