/*
 * Describes the single field a favourite-add mutation selects: programmeFavoriteAdd, a non-null
 * Boolean.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean

object AddFavoriteMutationSelections {
  /**
   * The programmeId argument is bound to the operation variable of the same name rather than a
   * literal, so one static list serves every call.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "programmeFavoriteAdd",
            type = GraphQLBoolean.type.notNull()
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "programmeId",
                  value = CompiledVariable("programmeId")
                  )
                  .build()
            )
          )
          .build()
      )
}
