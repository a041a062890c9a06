package cz.alvivel.ivysilani.features.categories.domain.model

import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

/**
 * The show is its own item, so id and showId share one value. Fields this model lacks are null,
 * and watchlist is false.
 */
internal fun CategoryShow.toListItem() = ShowOrEpisodeListItem(
    id = id.value,
    title = title,
    showId = id.value,
    showTitle = title,
    showIsInWatchlist = false,
    showIsAdult = null,
    imageUrl = images.card,
    isPremiereEarlyAccess = null,
    isPremiereRegion = null,
    isPremiereOnDemand = null,
    showGenres = genres.map { it.title },
    showStudioType = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW
)
