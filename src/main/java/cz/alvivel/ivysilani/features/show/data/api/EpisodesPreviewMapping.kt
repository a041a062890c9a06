package cz.alvivel.ivysilani.features.show.data.api

import cz.alvivel.ivysilani.graphql.EpisodesPreviewFindQuery
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeImages
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.Season
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType

import java.time.Duration

/**
 * Duration arrives as whole seconds, so 90 becomes Duration.ofSeconds(90), and a missing value
 * stays null. displayShowTitle, type and the program image are fixed here rather than read from
 * the item.
 */
fun EpisodesPreviewFindQuery.Item.toDomain(): EpisodePreview = EpisodePreview(
    id = EpisodeId(id),
    title = title,
    showId = ShowId(showId, programmeId = "TODO"),
    showTitle = showTitle,
    displayShowTitle = false,
    description = description,
    duration = duration?.let { Duration.ofSeconds(it.toLong()) },
    playable = playable,
    season = season?.let { Season(it.id, it.title) },
    images = EpisodeImages(
        card = images.card,
        program = null
    ),
    type = ShowType.UNKNOWN,
    cardLabels = cardLabels.cardLabelFragment.toDomain(),
)
