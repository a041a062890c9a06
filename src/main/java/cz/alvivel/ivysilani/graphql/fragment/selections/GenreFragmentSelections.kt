/*
 * Selects a genre's required id and title; AssetsFragmentSelections embeds __root under the
 * CardGenre condition for both show and episode cards.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLString

object GenreFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
