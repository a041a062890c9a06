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
    // Every item comes from the recently watched list, so isPlayed is always true. Missing
    // progress becomes zero watched time, while missing duration stays null. Both are seconds, so
    // 90 becomes 1m30s.
    return WatchedContent(
        id = EpisodeId(value = idec),
        title = title,
        parentId = ShowId(
            value = show.sidp,
            pid = show.programmeId
        ),
        parentTitle = show.title,
        description = description,
        duration = duration?.let { Duration.ofSeconds(it.toLong()) },
        image = images.card,
        isPlayable = show.isPlayable,
        isPlayed = true,
        watchedDuration = Duration.ofSeconds(progress?.seconds?.toLong() ?: 0),
        labels = CardLabels(
            bottomLeft = cardLabels.bottomLeft,
            bottomRight = cardLabels.bottomRight,
            center = cardLabels.center,
            topLeft = cardLabels.topLeft,
            topRight = cardLabels.topRight
        )
    )
}
