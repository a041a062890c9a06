/*
 * Converts Apollo-generated GraphQL result types for bonus search results, a show's bonuses and a
 * bonus's detail into the domain VideoBonusPreview and VideoBonus models. The two preview mappers
 * read the same fields in the same way. The detail mapper also adds the show's card image, its
 * genre titles, an optional episode id and the index. Each mapper builds ShowId from the show's
 * sidp together with its programmeId.
 */
package cz.alvivel.ivysilani.shared.videobonuses.data.api

import cz.alvivel.ivysilani.graphql.ShowQuery
import cz.alvivel.ivysilani.graphql.VideobonusDetailQuery
import cz.alvivel.ivysilani.graphql.VideobonusFindQuery
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview
import java.time.Duration

/**
 * All three mappers share these rules. Duration stays null when durationInSeconds is absent; for
 * example, 95 becomes 1 min 35 s. durationText is the card's bottom-right label, kept apart from
 * duration.
 */
fun VideobonusFindQuery.Item.toDomain(): VideoBonusPreview =
    VideoBonusPreview(
        bonusId = BonusId(bonusId),
        description = description,
        duration = durationInSeconds?.let { Duration.ofSeconds(it.toLong()) },
        durationText = cardLabels.cardLabelFragment.bottomRight,
        imageUrl = imageUrl,
        title = title,
        showId = ShowId(show.sidp, programmeId = show.programmeId),
        showTitle = show.title,
    )

/**
 * Uses the same field mapping as the search-item mapper, applied to the bonuses that ShowQuery
 * lists under a show.
 */
fun ShowQuery.Videobonuse.toDomain(): VideoBonusPreview =
    VideoBonusPreview(
        bonusId = BonusId(bonusId),
        description = description,
        duration = durationInSeconds?.let { Duration.ofSeconds(it.toLong()) },
        durationText = cardLabels.cardLabelFragment.bottomRight,
        imageUrl = imageUrl,
        title = title,
        showId = ShowId(show.sidp, programmeId = show.programmeId),
        showTitle = show.title,
    )

/**
 * Missing genres become an empty list, and a null idec leaves episodeId null instead of building
 * an EpisodeId.
 */
fun VideobonusDetailQuery.VideobonusDetail.toDomain(): VideoBonus =
    VideoBonus(
        bonusId = BonusId(bonusId),
        description = description,
        duration = durationInSeconds?.let { Duration.ofSeconds(it.toLong()) },
        durationText = cardLabels.cardLabelFragment.bottomRight,
        imageUrl = imageUrl,
        title = title,
        showId = ShowId(show.sidp, programmeId = show.programmeId),
        showTitle = show.title,
        showImageUrl = show.images.card,
        showFlatGenres = show.flatGenres.orEmpty().map { it.title },
        episodeId = idec?.let { EpisodeId(it) },
        index = index,
    )
