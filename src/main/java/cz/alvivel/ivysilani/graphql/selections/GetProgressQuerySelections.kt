/*
 * Describes the fields of the single-item progress query as nested Apollo CompiledSelection lists:
 * me, then progress for one idec, then finished and progress. The lists are declared leaf first
 * because object properties initialise in declaration order.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.ProgressStatus
import cz.alvivel.ivysilani.graphql.type.User

object GetProgressQuerySelections {
  private val __progress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "finished",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = GraphQLInt.type.notNull()
    ).build(),
  )

  /**
   * Unlike progressFind, this progress field is nullable and is not a list, so an item with no
   * status comes back as null. The idec argument takes the operation variable of the same name
   * when the query runs.
   */
  private val __me: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "progress",
      type = ProgressStatus.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "idec",
        value = CompiledVariable("idec")
      ).build()
    ))
    .selections(__progress)
    .build(),
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "me",
      type = User.type.notNull()
    )
    .selections(__me)
    .build(),
  )
}
