/*
 * Describes a mutation that calls `userRemovalRequest` with no arguments and reads back one
 * non-null boolean.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

public object RemoveUserMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userRemovalRequest",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
