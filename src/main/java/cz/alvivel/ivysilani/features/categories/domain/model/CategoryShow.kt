/*
 * Describes one show listed in a category by its id, title, images, genre tags and card labels,
 * which toListItem turns into a show list item.
 */
package cz.alvivel.ivysilani.features.categories.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages

data class CategoryShow(
    val id: ShowId,
    val title: String,
    val images: ShowImages,
    val genres: List<CardGenre>,
    val cardLabels: CardLabels
)
