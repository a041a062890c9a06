/*
 * Gathers what is needed to show one episode, from ids and titles to images, type and labels, and
 * serves as a ShowOrEpisodePagingTab item.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.showorepisode.domain.ShowOrEpisodePagingTab
import java.time.Duration

data class EpisodePreview(
  val id: EpisodeId,
  val title: String,
  val showId: ShowId,
  val showTitle: String,
  val displayShowTitle: Boolean,
  val description: String?,
  val duration: Duration?,
  val playable: Boolean,
  val season: Season?,
  val images: EpisodeImages,
  val type: ShowType,
  val cardLabels: CardLabels
) : ShowOrEpisodePagingTab
