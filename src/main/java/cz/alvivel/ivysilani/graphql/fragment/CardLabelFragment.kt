/*
 * Holds the five optional text labels placed at the corners and the center of a card.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class CardLabelFragment(
  val topLeft: String?,
  val topRight: String?,
  val center: String?,
  val bottomLeft: String?,
  val bottomRight: String?,
) : Fragment.Data
