/*
 * Callbacks the category detail screen raises for back navigation and for clicked or shown show
 * cards.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

interface CategoryDetailNavigation {
    fun onNavigateBackClick()

    fun onShowCardClick(
        show: ShowOrEpisodeListItem,
        index: Int,
    )

    fun onShowCardView(
        show: ShowOrEpisodeListItem,
        index: Int,
    )
}
