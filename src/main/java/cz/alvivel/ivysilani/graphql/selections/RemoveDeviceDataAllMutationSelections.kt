/*
 * Describes a mutation that calls `deviceRemoveDataAll` with no arguments and reads back a single
 * non-null boolean.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

public object RemoveDeviceDataAllMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deviceRemoveDataAll",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
