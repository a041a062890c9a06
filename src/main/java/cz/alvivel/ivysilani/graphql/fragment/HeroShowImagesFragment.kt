/*
 * Holds the optional image strings of a show fragment, with a nested Hero whose three variants are
 * required.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class HeroShowImagesFragment(
  val logo: String?,
  val logoInverted: String?,
  val card: String?,
  val hero: Hero?,
  val placeholder: String?
) : Fragment.Data {
  data class Hero(
    val desktop: String,
    val mobile: String,
    val tablet: String
  )
}
