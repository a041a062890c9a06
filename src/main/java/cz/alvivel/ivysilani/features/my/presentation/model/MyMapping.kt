package cz.alvivel.ivysilani.features.my.presentation.model

import cz.alvivel.ivysilani.shared.core.ktx.convertToMinutes
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

/**
 * A favorite show maps onto itself: id equals showId and title equals showName.
 */
fun FavoriteShow.toListItem() = ShowOrEpisodeListItem(
    id = this.id.value,
    title = this.title,
    showId = this.id.value,
    showName = this.title,
    isEpisode = false,
    description = null,
    imageUrl = this.imageUrl,
    isPlayable = null,
    duration = null,
    date = null,
    genres = this.genres,
    isFavorite = null,
    cardLabels = this.cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW
)

/**
 * isEpisode is inferred: an item whose title equals its show title counts as not an episode, while
 * type stays EPISODE; duration is given in minutes.
 */
fun WatchedContent.toListItem() = ShowOrEpisodeListItem(
    id = this.id.value,
    title = this.title,
    showId = this.showId.value,
    showName = this.showTitle,
    isEpisode = this.showTitle != this.title,
    description = this.description,
    imageUrl = this.imageUrl,
    isPlayable = this.isPlayable,
    duration = this.duration.convertToMinutes(),
    date = null,
    genres = null,
    isFavorite = null,
    cardLabels = this.cardLabels,
    type = ShowOrEpisodeListItem.Type.EPISODE
)
