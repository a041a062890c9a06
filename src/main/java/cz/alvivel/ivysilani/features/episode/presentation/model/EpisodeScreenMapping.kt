/*
 * Converts domain models into the episode screen's presentation types. An Episode or a VideoBonus
 * becomes an EpisodeUi, and a VideoIndex becomes a ShowOrEpisodeListItem row. Each function is an
 * extension that builds a new object from its receiver. A target field with no source value is
 * either left to its constructor default or set to a fixed value.
 */
package cz.alvivel.ivysilani.features.episode.presentation.model

import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeImages
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.convertToMinutes
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus

/**
 * Copies the domain episode field by field. bonusId and bonusIndex are not passed, so they keep
 * the EpisodeUi defaults.
 */
fun Episode.toEpisodeUi() = EpisodeUi(
    episodeId = this.episodeId,
    title = this.title,
    ageGroup = this.ageGroup,
    dateInformation = this.dateInformation,
    description = this.description,
    duration = this.duration,
    images = this.images,
    indexes = this.indexes,
    isPlayable = this.isPlayable,
    properties = this.properties,
    showId = this.showId,
    showTitle = this.showTitle,
    showImageUrl = this.showImageUrl,
    showFlatGenres = this.showFlatGenres,
    year = this.year,
    type = this.type,
    playText = this.playText,
    playabilityError = this.playabilityError,
    slug = this.slug
)

/**
 * Shows an index entry as a list row. isPlayable is always false and displayShowTitle always true.
 * Duration is converted to minutes.
 */
fun VideoIndex.toListItem(): ShowOrEpisodeListItem {
    // VideoIndex has nothing for durationText, genres or cardLabels, so they are null. showId
    // passes its value property rather than the wrapper itself. The INDEX type marks these rows
    // apart from shows and episodes in the same list.
    return ShowOrEpisodeListItem(
        id = this.id,
        title = this.title,
        showId = this.showId.value,
        showTitle = this.showTitle,
        displayShowTitle = true,
        description = this.description,
        imageUrl = this.imageUrl,
        isPlayable = false,
        durationInMinutes = this.duration.convertToMinutes(),
        durationText = null,
        genres = null,
        startTime = startTime,
        cardLabels = null,
        type = ShowOrEpisodeListItem.Type.INDEX
    )
}

/**
 * Presents a bonus video as a playable EpisodeUi with ShowType.UNKNOWN as its type. It carries the
 * parent episodeId alongside its own bonusId and bonusIndex.
 */
fun VideoBonus.toEpisodeUi(): EpisodeUi {
    // The bonus has only one imageUrl, so it fills the first EpisodeImages slot and the second is
    // null. Fields not named here, such as ageGroup and indexes, keep their EpisodeUi defaults.
    return EpisodeUi(
        episodeId = this.episodeId,
        bonusId = this.bonusId,
        title = this.title,
        description = this.description,
        duration = this.duration,
        images = EpisodeImages(this.imageUrl, null),
        isPlayable = true,
        showId = this.showId,
        showTitle = this.showTitle,
        showImageUrl = this.showImageUrl,
        showFlatGenres = this.showFlatGenres,
        bonusIndex = this.index,
        type = ShowType.UNKNOWN
    )
}
