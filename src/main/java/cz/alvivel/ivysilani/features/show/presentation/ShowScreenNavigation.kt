/*
 * Navigation callbacks for the show screen: adds a back-navigation callback, and its index click
 * and view overrides only forward to the implementations inherited from
 * ShowOrEpisodeScreenNavigation.
 */
package cz.alvivel.ivysilani.features.show.presentation

import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.shared.showorepisode.presentation.ShowOrEpisodeScreenNavigation

interface ShowScreenNavigation : ShowOrEpisodeScreenNavigation {
    fun onNavigateBackClick()

    override fun onIndexClick(videoIndex: VideoIndex, index: Int) {
        super.onIndexClick(videoIndex, index)
    }

    override fun onIndexView(videoIndex: VideoIndex, index: Int) {
        super.onIndexView(videoIndex, index)
    }
}
