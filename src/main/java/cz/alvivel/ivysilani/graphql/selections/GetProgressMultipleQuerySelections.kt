/*
 * Describes, as nested Apollo CompiledSelection lists, the fields one query reads for several
 * items at once: me, then progressFind called with an idec argument, then finished, progress and
 * idec for each returned entry. The lists are built leaf first. Kotlin initialises an object's
 * properties in declaration order, so a list that nests another must be declared after it;
 * otherwise it would capture null.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.ProgressStatus
import cz.alvivel.ivysilani.graphql.type.User

object GetProgressMultipleQuerySelections {
  /**
   * Fields for each entry of the list. idec is read back with every status because it is the only
   * selected field that tells the entries apart.
   */
  private val __progressFind: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "finished",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  private val __me: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "progressFind",
      type = ProgressStatus.type.notNull().list().notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "idec",
        value = CompiledVariable("idec")
      ).build()
    ))
    .selections(__progressFind)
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
