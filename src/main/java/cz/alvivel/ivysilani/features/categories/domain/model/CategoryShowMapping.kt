package cz.alvivel.ivysilani.features.categories.domain.model

import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

/**
 * The show is its own item, so id and showId share one value. Fields this model lacks are null,
 * and the show title is not displayed separately.
 */
internal fun CategoryShow.toListItem() = ShowOrEpisodeListItem(
    id = id.value,
    title = title,
    showId = id.value,
    showTitle = title,
    displayShowTitle = false,
    description = null,
    imageUrl = images.card,
    isPlayable = null,
    durationInMinutes = null,
    durationText = null,
    genres = genres.map { it.title },
    startTime = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW
)
