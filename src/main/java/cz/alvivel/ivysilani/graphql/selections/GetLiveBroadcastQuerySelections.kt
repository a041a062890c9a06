/*
 * Mirrors a live-broadcast query for one channel, given by the channel variable. It asks for the
 * current item in detail and for the next item by title only. Both items share the
 * LiveBroadcastItem type but use separate selection lists, so a field added to one is not fetched
 * for the other.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.Date
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.LiveBroadcast
import cz.alvivel.ivysilani.graphql.type.LiveBroadcastItem

object GetLiveBroadcastQuerySelections {
  /**
   * id uses the ID scalar while the other text fields are String. endsAt and startsAt use the
   * custom Date scalar and may be null, as may description and previewImage, while title and
   * encoder are required.
   */
  private val current: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "description",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "endsAt",
            type = Date.type
          )
          .build(),
        CompiledField.Builder(
            name = "startsAt",
            type = Date.type
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "previewImage",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "encoder",
            type = GraphQLString.type.notNull()
          )
          .build()
      )

  /**
   * Only title is fetched for the following item, so code reading it cannot rely on times, images
   * or an id.
   */
  private val next: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build()
      )

  /**
   * current and next are both nullable, so either can be missing independently of the other.
   */
  private val liveBroadcast: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "current",
            type = LiveBroadcastItem.type
          )
          .selections(current)
          .build(),
        CompiledField.Builder(
            name = "next",
            type = LiveBroadcastItem.type
          )
          .selections(next)
          .build()
      )

  /**
   * The root liveBroadcast object is required even when both current and next inside it are null.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "liveBroadcast",
            type = LiveBroadcast.type.notNull()
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "channel",
                  value = CompiledVariable("channel")
                  )
                  .build()
            )
          )
          .selections(liveBroadcast)
          .build()
      )
}
