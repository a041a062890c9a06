/*
 * Holds one action button's decoded data as an Apollo fragment result, where icon and idec may be
 * null.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class ActionButtonHomepageFragment(
  val action: String,
  val icon: String?,
  val idec: String?,
  val text: String,
  val type: String
) : Fragment.Data
