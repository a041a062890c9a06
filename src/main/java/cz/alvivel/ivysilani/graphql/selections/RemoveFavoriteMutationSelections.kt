/*
 * Describes the `programmeFavoriteRemove` mutation, a single non-null boolean field with no
 * sub-selection.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

public object RemoveFavoriteMutationSelections {
  /**
   * Its only argument, `programmeId`, is bound to the like-named operation variable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "programmeFavoriteRemove",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "programmeId",
        value = CompiledVariable("programmeId")
      ).build()
    ))
    .build()
  )
}
