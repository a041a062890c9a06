/*
 * Describes the single root field of the user-update mutation, with firstName and lastName taken
 * from the variables of the same names and a non-null boolean result.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

/**
 * The object keeps a single list and no nested selections, because the field returns a scalar.
 */
public object UpdateUserMutationSelections {
  /**
   * Each argument name matches its variable name, so renaming a variable in the operation would
   * need the matching CompiledVariable changed too.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userUpdate",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "firstName",
        value = CompiledVariable("firstName")
      ).build(),
      CompiledArgument.Builder(
        name = "lastName",
        value = CompiledVariable("lastName")
      ).build()
    )).build()
  )
}
