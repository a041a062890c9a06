/*
 * Describes the response of the userMigrate mutation: one non-null Boolean field, called with the
 * clearAfterSuccess and deviceId variables as its two arguments, with no child selections since a
 * scalar has none.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

public object MigrateMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userMigrate",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "clearAfterSuccess",
          value = CompiledVariable("clearAfterSuccess")
        )
        .build(),
        CompiledArgument.Builder(
          name = "deviceId",
          value = CompiledVariable("deviceId")
        )
        .build()
      )
    )
    .build()
  )
}
