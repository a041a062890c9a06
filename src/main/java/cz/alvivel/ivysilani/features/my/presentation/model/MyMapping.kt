package cz.alvivel.ivysilani.features.my.presentation.model

import cz.alvivel.ivysilani.shared.core.ktx.convertToMinutes
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

/**
 * A favorite show maps onto itself: id equals showId and title equals showTitle.
 */
fun FavoriteShow.toListItem() = ShowOrEpisodeListItem(
    id = this.id.value,
    title = this.title,
    showId = this.id.value,
    showTitle = this.title,
    displayShowTitle = false,
    description = null,
    imageUrl = this.imageUrl,
    isPlayable = null,
    durationInMinutes = null,
    durationText = null,
    genres = this.genres,
    startTime = null,
    cardLabels = this.cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW
)

/**
 * displayShowTitle is inferred: an item whose title equals its show title does not repeat the show
 * title, while type stays EPISODE; duration is given in minutes.
 */
fun WatchedContent.toListItem() = ShowOrEpisodeListItem(
    id = this.id.value,
    title = this.title,
    showId = this.showId.value,
    showTitle = this.showTitle,
    displayShowTitle = this.showTitle != this.title,
    description = this.description,
    imageUrl = this.imageUrl,
    isPlayable = this.isPlayable,
    durationInMinutes = this.duration.convertToMinutes(),
    durationText = null,
    genres = null,
    startTime = null,
    cardLabels = this.cardLabels,
    type = ShowOrEpisodeListItem.Type.EPISODE
)
