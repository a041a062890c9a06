/*
 * Turns the ShowQuery response into the domain Show, with private helpers for seasons, genres and
 * the action button. String codes for show type, theme, sort order and button fields are handed to
 * each domain type's fromApiString. Nullable lists such as seasons, genres and countries stay null
 * when absent, while flatGenres becomes an empty list.
 */
package cz.alvivel.ivysilani.features.show.data.api

import cz.alvivel.ivysilani.features.show.domain.model.ActionButton
import cz.alvivel.ivysilani.features.show.domain.model.ActionButtonActionType
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.graphql.ShowQuery
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonIconType
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.Genre
import cz.alvivel.ivysilani.shared.core.domain.model.Season
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesConfig
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesTheme
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType

/**
 * A missing colorConfig passes a null theme to ShowImagesTheme.fromApiString, and the show's idec
 * becomes its episodeId.
 */
fun ShowQuery.Show.toDomain() = Show(
    showId = ShowId(
        sidp = sidp,
        programmeId = programmeId
    ),
    episodeId = EpisodeId(idec),
    actionButton = actionButton?.toDomain(),
    seasons = seasons?.map { it.toDomain() },
    title = title,
    type = ShowType.fromApiString(showType),
    shortDescription = shortDescription,
    creators = creators,
    images = images.heroShowImagesFragment.toDomain(),
    colorConfig = ShowImagesConfig(
        ShowImagesTheme.fromApiString(colorConfig?.theme)
    ),
    year = year,
    countriesOfOrigin = countriesOfOrigin?.map {
        // Only the country titles are kept.
        it.title
    },
    labeling = labels
        ?.firstOrNull {
            // The match is case-sensitive and takes the first such label; with no match or no
            // labels, labeling is null.
            it.icon.startsWith("PEGI")
        }
        ?.text,
    genres = genres?.map { it.toDomain() },
    flatGenres = flatGenres.orEmpty().map { it.title },
    defaultSort = EpisodeOrderType.fromApiString(defaultSort),
    playabilityError = playabilityError,
    slug = slug,
    displayOnlyPlayableEpisodes = displayOnlyPlayableEpisodes,
)

private fun ShowQuery.Season.toDomain() = Season(
    id, title
)

private fun ShowQuery.Genre.toDomain() = Genre(
    title = title,
    children = children.map { it.toDomain() }
)

private fun ShowQuery.Child.toDomain() = Genre(
    title = title,
    children = emptyList()
)

/**
 * The button id comes from idec, and action, icon and type each go through their own domain type's
 * fromApiString.
 */
private fun ShowQuery.ActionButton.toDomain() = ActionButton(
    action = ActionButtonActionType.fromApiString(action),
    id = idec,
    icon = ActionButtonIconType.fromApiString(icon),
    text = text,
    type = ActionButtonType.fromApiString(type)
)
