package cz.alvivel.ivysilani.features.search.data.api

import cz.alvivel.ivysilani.graphql.SearchEpisodesQuery
import cz.alvivel.ivysilani.graphql.SearchShowsQuery
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

/**
 * A missing genre list becomes empty, and a missing playable flag counts as not playable.
 */
fun SearchShowsQuery.Item.toDomain(): ShowCard {
    return ShowCard(
        id = this.id,
        showId = ShowId(sidp = this.sidp, sidc = "TODO"),
        genres = this.genres?.map { it.genreFragment.toDomain() } ?: listOf(),
        title = this.title,
        imageUrl = this.imageUrl,
        playable = this.playable ?: false,
        cardLabels = this.cardLabels.cardLabelFragment.toDomain()
    )
}

/**
 * Uses the same defaults as the show mapping; episodeId is null when the item has no idec.
 */
fun SearchEpisodesQuery.Item.toDomain(): EpisodeCard {
    return EpisodeCard(
        id = this.id,
        showId = ShowId(sidp = this.sidp, sidc = "TODO"),
        episodeId = this.idec?.let { EpisodeId(it) },
        genres = this.genres?.map { it.genreFragment.toDomain() } ?: listOf(),
        title = this.title,
        description = this.description,
        showTitle = this.showTitle,
        previewImage = this.previewImage,
        playable = this.playable ?: false,
        cardLabels = this.cardLabels.cardLabelFragment.toDomain()
    )
}
