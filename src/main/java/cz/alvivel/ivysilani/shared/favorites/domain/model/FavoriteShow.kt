/*
 * Immutable value describing a favorited show; data-class equality compares every field, including
 * the timestamp.
 */
package cz.alvivel.ivysilani.shared.favorites.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import java.time.LocalDateTime

data class FavoriteShow(
    val id: ShowId,
    val title: String,
    val imageUrl: String?,
    val genres: List<String>,
    val dateAdded: LocalDateTime = LocalDateTime.now(),
    val cardLabels: CardLabels?,
)
