/*
 * Click callback for a watched item that forwards it to navigation together with its list index.
 * The item's single id becomes an EpisodeId when isEpisode is true and a BonusId otherwise; showId
 * is passed only for non-episodes.
 */
package cz.alvivel.ivysilani.features.my.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

internal class WatchedContentClickAction(
    private val navigation: MyNavigation,
    private val watchedContent: WatchedContent,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Exactly one of episodeId and bonusId is non-null, and both are built from the same id
        // value.
        navigation.onWatchedContentClick(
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
