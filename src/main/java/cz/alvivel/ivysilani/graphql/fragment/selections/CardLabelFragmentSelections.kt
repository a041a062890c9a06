/*
 * Selects the five optional label strings for a card's four corners and center; both card branches
 * in AssetsFragmentSelections embed this list under cardLabels.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection

import cz.alvivel.ivysilani.graphql.type.GraphQLString

object CardLabelFragmentSelections {
  /**
   * No field has notNull, so any position may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "topLeft",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "topRight",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "center",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "bottomLeft",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "bottomRight",
      type = GraphQLString.type
    ).build()
  )
}
