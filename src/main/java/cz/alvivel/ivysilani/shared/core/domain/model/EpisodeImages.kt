/*
 * Holds two optional image strings for an episode: card and program.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class EpisodeImages(
  val card: String?,
  val program: String?
)
