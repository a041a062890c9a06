/*
 * Maps one GraphQL related-show item and its genres onto the domain RelatedShow and CardGenre
 * types.
 */
package cz.alvivel.ivysilani.shared.relatedshows.data.api

import cz.alvivel.ivysilani.graphql.RelatedShowFindQuery
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CardImage
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

/**
 * A null genre list stays null rather than becoming empty. Labels go through the shared card-label
 * fragment mapping.
 */
fun RelatedShowFindQuery.Item.toDomain() = RelatedShow(
    id = id,
    title = title,
    images = CardImage(images.card),
    flatGenres = flatGenres?.map(RelatedShowFindQuery.FlatGenre::toDomain),
    cardLabels = cardLabels.cardLabelFragment.toDomain(),
)

fun RelatedShowFindQuery.FlatGenre.toDomain() = CardGenre(
    id = id,
    title = title,
)
