/*
 * Defines, as an Apollo compiled selection list, the fields read for a homepage action button;
 * other selection trees can embed __root to reuse it.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLString

object ActionButtonHomepageFragmentSelections {
  /**
   * action, text and type carry notNull types and must be present in the response, while icon and
   * idec are plain nullable strings.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "action",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "icon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
