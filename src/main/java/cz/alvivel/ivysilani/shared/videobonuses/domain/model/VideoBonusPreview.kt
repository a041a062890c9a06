/*
 * Holds the list-card form of a video bonus: the VideoBonus fields minus episode, index, show
 * image and genres. Implementing ShowOrEpisodePagingTab lets previews be used wherever that type
 * is expected.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.showorepisode.domain.ShowOrEpisodePagingTab
import java.time.Duration

data class VideoBonusPreview(
    val bonusId: BonusId,
    val description: String?,
    val duration: Duration?,
    val durationText: String?,
    val imageUrl: String?,
    val title: String,
    val showId: ShowId,
    val showTitle: String,
) : ShowOrEpisodePagingTab
