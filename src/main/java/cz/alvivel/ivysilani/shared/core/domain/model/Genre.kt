/*
 * Describes a genre by title, with child genres nested as a tree.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class Genre(
  val title: String,
  val children: List<Genre>
)
