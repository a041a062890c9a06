/*
 * Callbacks given to SearchContent for back navigation and for each show or episode item that is
 * viewed or clicked, with index giving the item's position in its list.
 */
package cz.alvivel.ivysilani.features.search.presentation

import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

interface SearchNavigation {
    fun onNavigateBack()

    fun onShowView(showItem: ShowOrEpisodeListItem, index: Int)

    fun onShowClick(showItem: ShowOrEpisodeListItem, index: Int)

    fun onEpisodeClick(episodeItem: ShowOrEpisodeListItem, index: Int)

    fun onEpisodeView(episodeItem: ShowOrEpisodeListItem, index: Int)
}
