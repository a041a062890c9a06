/*
 * Converts search result cards into the shared list item model shown in the show and episode tabs.
 * Fields the cards do not provide, such as durations and start time, are set to null.
 */
package cz.alvivel.ivysilani.features.search.presentation.model

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

/**
 * The id falls back to the card's own id when episodeId is null. displayShowTitle is true, so the
 * show title is marked for display on episode rows.
 */
fun EpisodeCard.toListItem() = ShowOrEpisodeListItem(
    id = episodeId?.value ?: id,
    title = title,
    showId = showId.value,
    showTitle = showTitle,
    displayShowTitle = true,
    description = description,
    imageUrl = previewImage,
    isPlayable = isPlayable,
    durationInMinutes = null,
    durationText = null,
    genres = null,
    startTime = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.EPISODE,
)

/**
 * The show id fills both id and showId, so the impression check in onShowView is keyed by show.
 * Genres are reduced to their titles, and description is always null.
 */
fun ShowCard.toListItem() = ShowOrEpisodeListItem(
    id = showId.value,
    title = title,
    showId = showId.value,
    showTitle = title,
    displayShowTitle = false,
    description = null,
    imageUrl = previewImage,
    isPlayable = isPlayable,
    durationInMinutes = null,
    durationText = null,
    genres = genres.map { it.title },
    startTime = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW,
)
