/*
 * Describes the field tree of the channel-list query: a non-null list of channel items, each with
 * its name string, an optional encoder and a settings object. The date and inverted arguments read
 * the variables of those names. Child lists are declared before their parents because object
 * properties initialize in written order.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.ChannelListItem
import cz.alvivel.ivysilani.graphql.type.ChannelSettings
import cz.alvivel.ivysilani.graphql.type.GraphQLString

public object TVProgramChannelsListQuerySelections {
  /**
   * channelLogo takes the inverted variable, so the logo variant depends on that variable, while
   * color and name have no arguments.
   */
  private val __channelSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelColor",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channelLogo",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "inverted",
        value = CompiledVariable("inverted")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "channelName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * encoder is the only field here without notNull(), so it may be absent, while the other two
   * must be present.
   */
  private val __TVProgramChannelsList: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelAsString",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "encoder",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "channelSettings",
      type = ChannelSettings.type.notNull()
    ).selections(__channelSettings).build()
  )

  /**
   * ChannelListItem.type.notNull().list().notNull() is read inside out: items are non-null and the
   * list itself is non-null, so an empty list is the only way to return no channels.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "TVProgramChannelsList",
      type = ChannelListItem.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "date",
        value = CompiledVariable("date")
      ).build()
    ))
    .selections(__TVProgramChannelsList).build()
  )
}
