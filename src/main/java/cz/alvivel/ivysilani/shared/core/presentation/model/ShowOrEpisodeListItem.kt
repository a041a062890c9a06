/*
 * Models one row in a list that can mix shows, episodes, bonuses and indexes. Fields a source does
 * not have stay null.
 */
package cz.alvivel.ivysilani.shared.core.presentation.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import java.time.Duration

data class ShowOrEpisodeListItem(
    val id: String,
    val title: String?,
    val showId: String,
    val showTitle: String?,
    val displayShowTitle: Boolean,
    val description: String?,
    val imageUrl: String?,
    val isPlayable: Boolean?,
    val durationInMinutes: Int?,
    val durationText: String?,
    val genres: List<String>?,
    val startTime: Duration?,
    val cardLabels: CardLabels?,
    val type: Type
) {

    /**
     * Tells the row kinds apart, since rows share one shape.
     */
    enum class Type { SHOW, EPISODE, BONUS, INDEX }
}
