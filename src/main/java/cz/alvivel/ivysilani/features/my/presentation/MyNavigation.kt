/*
 * Lists the user actions the "my" screen reports to its host. Click methods are meant to start
 * navigation. View methods report that an item was shown, which MyFragment uses to log impressions
 * once per id. Each item method receives the item together with its index.
 */
package cz.alvivel.ivysilani.features.my.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

interface MyNavigation {

    /**
     * index is the item's position. MyFragment passes it into the analytics event.
     */
    fun onShowClick(showItem: FavoriteShow, index: Int)

    /**
     * The three ids are separate nullable values, so the implementation decides what to do with
     * any combination.
     */
    fun onWatchedContentClick(
        episodeId: EpisodeId?,
        bonusId: BonusId?,
        showId: ShowId?,
        watchedContent: WatchedContent,
        index: Int
    )

    /**
     * May be called more than once for the same item. MyFragment filters repeats itself.
     */
    fun onShowView(showItem: FavoriteShow, index: Int)

    fun onWatchedContentView(
        episodeId: EpisodeId?,
        bonusId: BonusId?,
        showId: ShowId?,
        watchedContent: WatchedContent,
        index: Int
    )

    /**
     * onSettingsClick, onLoginClick, onRegistrationClick and onProfileClick take no arguments.
     * MyFragment maps each of them to a single navigation action.
     */
    fun onSettingsClick()

    fun onLoginClick()

    fun onRegistrationClick()

    fun onProfileClick()
}
