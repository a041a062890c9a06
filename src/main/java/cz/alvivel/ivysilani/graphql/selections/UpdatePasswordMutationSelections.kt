/*
 * Describes the single root field of the password-change mutation, whose two arguments read the
 * currentPassword and newPassword variables and whose result is a non-null boolean.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

/**
 * A scalar result needs no nested selections, so __root is the whole tree.
 */
public object UpdatePasswordMutationSelections {
  /**
   * Both arguments are bound by variable name, so the values never appear in this code, only in
   * the variables sent with the mutation.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userUpdatePassword",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "currentPassword",
        value = CompiledVariable("currentPassword")
      ).build(),
      CompiledArgument.Builder(
        name = "newPassword",
        value = CompiledVariable("newPassword")
      ).build()
    )).build()
  )
}
