/*
 * Maps related shows, episode previews and video bonus previews into the shared list row so that
 * one list can hold all three. Each mapper sets a fixed row type and fills fields its source lacks
 * with null or a constant.
 */
@file:JvmName("ShowOrEpisodeListItemKt")

package cz.alvivel.ivysilani.shared.core.presentation.model

import cz.alvivel.ivysilani.shared.core.ktx.convertToMinutes
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

/**
 * A show row points at itself: both id and showId get the show's id, and showTitle repeats title.
 * Genres stay null when flatGenres is null.
 */
fun RelatedShow.toListItem() = ShowOrEpisodeListItem(
    id = id,
    title = title,
    showId = id,
    showTitle = title,
    displayShowTitle = false,
    description = null,
    imageUrl = images.card,
    isPlayable = null,
    durationInMinutes = null,
    durationText = null,
    genres = flatGenres?.map { it.title },
    startTime = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.SHOW
)

/**
 * Ids are read through .value, and the playable flag passes through unchanged. Genres,
 * durationText and startTime are left null.
 */
fun EpisodePreview.toListItem() = ShowOrEpisodeListItem(
    id = id.value,
    title = title,
    showId = showId.value,
    showTitle = showTitle,
    displayShowTitle = displayShowTitle,
    description = description,
    imageUrl = images.card,
    isPlayable = playable,
    durationInMinutes = duration.convertToMinutes(),
    durationText = null,
    genres = null,
    startTime = null,
    cardLabels = cardLabels,
    type = ShowOrEpisodeListItem.Type.EPISODE
)

/**
 * Bonuses are always marked playable, have no card labels and keep their own durationText.
 */
fun VideoBonusPreview.toListItem() = ShowOrEpisodeListItem(
    id = bonusId.value,
    title = title,
    showId = showId.value,
    showTitle = showTitle,
    displayShowTitle = false,
    description = description,
    imageUrl = imageUrl,
    isPlayable = true,
    durationInMinutes = duration.convertToMinutes(),
    durationText = durationText,
    genres = null,
    startTime = null,
    cardLabels = null,
    type = ShowOrEpisodeListItem.Type.BONUS
)
