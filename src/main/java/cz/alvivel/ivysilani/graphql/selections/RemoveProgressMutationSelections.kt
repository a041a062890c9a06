/*
 * Describes the `removeProgress` mutation, a single non-null boolean field with no sub-selection.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

public object RemoveProgressMutationSelections {
  /**
   * Its only argument, `idec`, takes its value from the like-named operation variable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "removeProgress",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "idec",
        value = CompiledVariable("idec")
      ).build()
    ))
    .build()
  )
}
