/*
 * Holds the id and title that a GraphQL fragment selects for a genre.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class GenreFragment(
  val id: String,
  val title: String,
) : Fragment.Data
