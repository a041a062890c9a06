package cz.alvivel.ivysilani.features.episode.data.api

import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.graphql.MediumMetaQuery
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeImages
import cz.alvivel.ivysilani.shared.core.domain.model.MediumProperty
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.localDateFormat
import cz.alvivel.ivysilani.shared.core.ktx.toLocalDateTime
import java.time.Duration

/**
 * Returns null when datetime is not a String or cannot be converted. Otherwise it builds an
 * optional prefix, the formatted date and an optional " na <channel>" suffix. For example, prefix
 * "P" and channel "C" give "P <date> na C".
 */
fun MediumMetaQuery.Date.toDomain() =
    (datetime as? String)?.toLocalDateTime()?.let {
        val date = it.toLocalDate()
        // Despite its name, year holds the whole date formatted with localDateFormat.
        val year = date.format(localDateFormat)
        val prefix = prefixText?.let { "$it " }.orEmpty()
        val channel = channelName?.let { " na $it" }.orEmpty()
        val result = prefix + year + channel
        // When neither prefix nor channel is present, the result is just the formatted date.
        result.trim()
    }


/**
 * Only movies fall back to the show's description when their own is null. ageGroup takes the first
 * label whose icon starts with "PEGI".
 */
fun MediumMetaQuery.MediaMeta.toDomain(): Episode {
    // showType is parsed once here and then decides both the description fallback and whether a
    // slug is kept.
    val showType = ShowType.fromApiString(show.showType)
    return Episode(
        episodeId = EpisodeId(idec),
        ageGroup = labels.find { it.icon.startsWith("PEGI") }?.text,
        dateInformation = date?.toDomain(),
        description = if (showType == ShowType.MOVIE && description == null) show.description else description,
        duration = duration?.let { Duration.ofSeconds(it.toLong()) },
        images = EpisodeImages(
            card = images.card,
            program = null,
        ),
        indexes = this.indexes.orEmpty().map { it.toDomain(ShowId(show.sidp, show.programmeId), show.title) },
        isPlayable = isPlayable,
        properties = properties?.map { MediumProperty(it.code, it.description) },
        showId = ShowId(show.sidp, show.programmeId),
        showTitle = show.title,
        showImageUrl = show.images.card,
        showFlatGenres = show.flatGenres?.map { it.title }.orEmpty(),
        slug = when (showType) {
            // Only UNKNOWN show types drop the slug. Every other type keeps show.slug.
            ShowType.UNKNOWN -> null
            else -> show.slug
        },
        title = this.title,
        type = showType,
        year = this.year,
        playText = this.playText,
        playabilityError = this.playabilityError,
    )
}

/**
 * The index id is reused as its EpisodeId. The show id and title are passed in from the parent
 * meta, and all four timings are converted from seconds.
 */
private fun MediumMetaQuery.Index.toDomain(showId: ShowId, showTitle: String) =
    VideoIndex(
        id = id,
        episodeId = EpisodeId(id),
        showId = showId,
        showTitle = showTitle,
        title = this.title,
        description = this.description,
        imageUrl = this.imageUrl,
        duration = Duration.ofSeconds(this.duration.toLong()),
        startTime = Duration.ofSeconds(this.startTime.toLong()),
        stopTime = Duration.ofSeconds(this.stopTime.toLong()),
        visibleInPlayer = this.visibleInPlayer,
    )

/**
 * Copies the fields unchanged. Filtering out unplayable episodes is left to getNextEpisode.
 */
fun MediumMetaQuery.NextEpisode.toDomain(): NextEpisode {
    return NextEpisode(
        id = idec,
        title = title,
        thumbnailUrl = images.card,
        isPlayable = isPlayable,
    )
}
