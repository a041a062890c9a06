/*
 * View callback for a watched item that reports it to navigation with its list index. It maps ids
 * exactly as the click callback does: an EpisodeId for episodes, and a BonusId plus showId for
 * everything else.
 */
package cz.alvivel.ivysilani.features.my.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

internal class WatchedContentViewAction(
    private val navigation: MyNavigation,
    private val watchedContent: WatchedContent,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // For an episode, only episodeId is set and showId is null; for a non-episode, episodeId
        // is null.
        navigation.onWatchedContentView(
            episodeId = if (watchedContent.isEpisode) {
                EpisodeId(watchedContent.id.value)
            } else {
                null
            },
            bonusId = if (!watchedContent.isEpisode) {
                BonusId(watchedContent.id.value)
            } else {
                null
            },
            showId = if (!watchedContent.isEpisode) {
                watchedContent.showId
            } else {
                null
            },
            watchedContent = watchedContent,
            index = index
        )
    }
}
