package cz.alvivel.ivysilani.shared.watched.api

import cz.alvivel.ivysilani.graphql.RecentlyWatchedQuery
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import java.time.Duration

/**
 * Maps a recently watched episode to a domain [WatchedContent].
 */
internal fun RecentlyWatchedQuery.Item.toDomain(): WatchedContent {
    // Every item of the recently watched list is an episode, so isEpisode is always true. Missing
    // progress becomes zero watched time, while missing duration stays null. Both are seconds, so
    // 90 becomes 1m30s.
    return WatchedContent(
        id = EpisodeId(value = idec),
        title = title,
        showId = ShowId(
            sidp = show.sidp,
            programmeId = show.programmeId
        ),
        showTitle = show.title,
        description = description,
        duration = duration?.let { Duration.ofSeconds(it.toLong()) },
        imageUrl = images.card,
        isPlayable = show.isPlayable,
        isEpisode = true,
        watchedPosition = Duration.ofSeconds(progress?.seconds?.toLong() ?: 0),
        cardLabels = CardLabels(
            bottomLeft = cardLabels.bottomLeft,
            bottomRight = cardLabels.bottomRight,
            center = cardLabels.center,
            topLeft = cardLabels.topLeft,
            topRight = cardLabels.topRight
        )
    )
}
