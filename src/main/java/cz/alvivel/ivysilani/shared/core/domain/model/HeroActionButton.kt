/*
 * Declares what a hero action button exposes: text, type, optional id and icon.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

interface HeroActionButton {
  val id: String?
  val text: String
  val type: ActionButtonType
  val icon: ActionButtonIconType?
  val hasValidAction: Boolean
}
