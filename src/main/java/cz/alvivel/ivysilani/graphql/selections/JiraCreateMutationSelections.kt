/*
 * Describes the result of the jiraCreate mutation: the whole input variable is passed as the
 * field's single input argument, and only the created object's non-null id is read back.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.JiraTicket

public object JiraCreateMutationSelections {
  /**
   * Sits above __root, which reads it while the object initializes in declaration order.
   */
  private val jiraCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "jiraCreate",
      type = JiraTicket.type.notNull()
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "input",
          value = CompiledVariable("input")
        )
        .build()
      )
    )
    .selections(
      selections = jiraCreate
    )
    .build()
  )
}
