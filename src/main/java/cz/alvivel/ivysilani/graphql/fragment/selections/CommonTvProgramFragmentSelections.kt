/*
 * Lists the fields read for a TV programme entry: identifiers, titles, description, a sized image,
 * length, playability flags and start and end times. Fields wrapped in notNull (startTime, title,
 * length, isPlayableNow, liveOnly, start, end) must be non-null; the rest may be null.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.Date
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString

object CommonTvProgramFragmentSelections {
  /**
   * imageUrl reads its width from the cardWidth operation variable, the same name
   * AssetsFragmentSelections uses, so a query embedding both passes one value to both.
   * playableFrom, start and end use the Date custom scalar rather than String, so reading them
   * depends on how Date is mapped for this client, while startTime stays a plain string.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "startTime",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "episodeTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "part",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = GraphQLString.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        ).build()
      )
    ).build(),
    CompiledField.Builder(
      name = "length",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isPlayableNow",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "playableFrom",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "liveOnly",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = Date.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = Date.type.notNull()
    ).build()
  )
}
