/*
 * Describes the field tree of the tablet variant of the daily TV program query. The plan part
 * under TVProgramDailyChannelsPlanV2 has the same shape as the daily query, with channels and date
 * variables and the shared CommonTvProgramFragmentSelections fragment. The live part differs: it
 * uses liveBroadcastFind with a fixed argument and a nullable list of broadcasts, and each current
 * item carries channelAsString instead of an id. Child lists come before the parents that
 * reference them because object properties initialize in order.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.fragment.selections.CardLabelFragmentSelections
import cz.alvivel.ivysilani.graphql.fragment.selections.CommonTvProgramFragmentSelections
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.CurrentDailyChannelPlan
import cz.alvivel.ivysilani.graphql.type.DailyChannelPlan
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.LiveBroadcast
import cz.alvivel.ivysilani.graphql.type.LiveBroadcastItem
import cz.alvivel.ivysilani.graphql.type.TVProgramDailyChannelsPlan

/**
 * Every member is a read-only list built once when the object is first accessed.
 */
public object TvProgramDailyTabletQuerySelections {
  /**
   * __typename decides whether the DailyChannelPlan fragment fields are read for the current
   * broadcast item.
   */
  private val __item: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DailyChannelPlan",
      possibleTypes = listOf("DailyChannelPlan")
    ).selections(
      selections = CommonTvProgramFragmentSelections.__root
    ).build()
  )

  /**
   * The item field is non-null, so a present currentBroadcast always carries a plan.
   */
  private val __currentBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "item",
      type = DailyChannelPlan.type.notNull()
    ).selections(__item).build()
  )

  /**
   * Same content as __item, kept as a separate list for the program entries.
   */
  private val __program: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DailyChannelPlan",
      possibleTypes = listOf("DailyChannelPlan")
    ).selections(
      selections = CommonTvProgramFragmentSelections.__root
    ).build()
  )

  /**
   * program is a non-null list of non-null plans, while currentBroadcast and encoder may be null
   * for a channel.
   */
  private val __TVProgramDailyChannelsPlanV2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentBroadcast",
      type = CurrentDailyChannelPlan.type
    ).selections(__currentBroadcast).build(),
    CompiledField.Builder(
      name = "encoder",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "program",
      type = DailyChannelPlan.type.notNull().list().notNull()
    ).selections(__program).build()
  )

  /**
   * Selects card labels through CardLabelFragmentSelections, applied only when the type name is
   * CardLabels.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardLabels",
      possibleTypes = listOf("CardLabels")
    ).selections(
      selections = CardLabelFragmentSelections.__root
    ).build()
  )

  /**
   * channelAsString takes the place of an id field, so each live item is identified by its channel
   * string; encoder is required and previewImage is optional.
   */
  private val __current: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelAsString",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    ).selections(__cardLabels).build(),
    CompiledField.Builder(
      name = "encoder",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "previewImage",
      type = GraphQLString.type
    ).build()
  )

  /**
   * No id is selected for a broadcast here, only its optional current item.
   */
  private val __liveBroadcastFind: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "current",
      type = LiveBroadcastItem.type
    ).selections(__current).build()
  )

  /**
   * liveBroadcastFind gets the literal "all" for its type argument rather than a variable, so
   * callers cannot change it. Its type LiveBroadcast.type.notNull().list() allows a null list but
   * no null entries.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "TVProgramDailyChannelsPlanV2",
      type = TVProgramDailyChannelsPlan.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channels",
        value = CompiledVariable("channels")
      ).build(),
      CompiledArgument.Builder(
        name = "date",
        value = CompiledVariable("date")
      ).build()
    ))
    .selections(__TVProgramDailyChannelsPlanV2).build(),
    CompiledField.Builder(
      name = "liveBroadcastFind",
      type = LiveBroadcast.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "type",
        value = "all"
      ).build()
    ))
    .selections(__liveBroadcastFind).build()
  )
}
