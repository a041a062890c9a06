/*
 * Callbacks the categories screen raises for show card clicks, show card impressions and category
 * selection; index is the card's list position.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

interface CategoriesNavigation {
    fun onShowCardClick(show: ShowOrEpisodeListItem, index: Int)
    fun onShowCardView(show: ShowOrEpisodeListItem, index: Int)
    fun onCategorySelected(category: Category)
}
