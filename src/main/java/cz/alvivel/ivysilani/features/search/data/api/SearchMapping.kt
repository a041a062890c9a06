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
        showId = ShowId(sidp = this.sidp, programmeId = this.id),
        genres = this.genres?.map { it.genreFragment.toDomain() } ?: listOf(),
        title = this.title,
        previewImage = this.imageUrl,
        isPlayable = this.playable ?: false,
        cardLabels = this.cardLabels.cardLabelFragment.toDomain()
    )
}

/**
 * Uses the same defaults as the show mapping; episodeId is null when the item has no idec.
 */
fun SearchEpisodesQuery.Item.toDomain(): EpisodeCard {
    return EpisodeCard(
        id = this.id,
        // The item carries no programme id; the show screen takes it from the show it loads.
        showId = ShowId(sidp = this.sidp, programmeId = ""),
        episodeId = this.idec?.let { EpisodeId(it) },
        genres = this.genres?.map { it.genreFragment.toDomain() } ?: listOf(),
        title = this.title,
        description = this.description,
        showTitle = this.showTitle,
        previewImage = this.previewImage,
        isPlayable = this.playable ?: false,
        cardLabels = this.cardLabels.cardLabelFragment.toDomain()
    )
}
