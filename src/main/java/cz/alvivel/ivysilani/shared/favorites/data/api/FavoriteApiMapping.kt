/*
 * Maps one item of the favorites GraphQL query to the domain FavoriteShow. It copies the ids,
 * title, card image and all five card label positions, and flattens genres to their titles.
 */
package cz.alvivel.ivysilani.shared.favorites.data.api

import cz.alvivel.ivysilani.graphql.FavoritesQuery
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

/**
 * A missing flatGenres gives an empty genre list rather than null.
 */
internal fun FavoritesQuery.Item.toDomain(): FavoriteShow {
    return FavoriteShow(
        id = ShowId(
            sidp = sidp,
            programmeId = programmeId
        ),
        title = title,
        imageUrl = images.card,
        genres = flatGenres.orEmpty().map { it.title },
        cardLabels = CardLabels(
            bottomLeft = cardLabels.bottomLeft,
            bottomRight = cardLabels.bottomRight,
            center = cardLabels.center,
            topLeft = cardLabels.topLeft,
            topRight = cardLabels.topRight
        )
    )
}
