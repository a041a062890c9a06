/*
 * Describes the response shape of the favourite-check query: the non-null current-user field me,
 * under which programmeFavoriteIs returns a non-null Boolean for the programme given by the
 * programmeId variable.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.User

public object IsFavoriteQuerySelections {
  /**
   * Declared before __root because __root reads this list while the object initializes top to
   * bottom.
   */
  private val me: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "programmeFavoriteIs",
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

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "me",
      type = User.type.notNull()
    )
    .selections(
      selections = me
    )
    .build()
  )
}
