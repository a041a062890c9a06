/*
 * Describes the field tree of the daily TV program query, which fetches two roots in one request:
 * the per-channel daily plans and one channel's live broadcast. Plans come from
 * TVProgramDailyChannelsPlanV2 with channels and date variables; each plan has an optional
 * currentBroadcast and a non-null program list, and both read their entries through
 * CommonTvProgramFragmentSelections on DailyChannelPlan. liveBroadcast is selected separately,
 * with its own channel variable. Private lists are declared above the lists that use them, since
 * object properties initialize in written order.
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
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.LiveBroadcast
import cz.alvivel.ivysilani.graphql.type.LiveBroadcastItem
import cz.alvivel.ivysilani.graphql.type.TVProgramDailyChannelsPlan

/**
 * Holds only read-only selection lists, so the one instance can be shared by every execution of
 * the query.
 */
public object TvProgramDailyQuerySelections {
  /**
   * Selects __typename with the DailyChannelPlan fragment, so the fragment's fields are read only
   * when the reported type is DailyChannelPlan.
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
   * currentBroadcast is a wrapper whose item field holds a non-null plan, read with the same
   * fragment as the program entries.
   */
  private val __currentBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "item",
      type = DailyChannelPlan.type.notNull()
    ).selections(__item).build()
  )

  /**
   * Identical in content to __item, but kept as its own list, so a change to one does not carry
   * over to the other.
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
   * currentBroadcast and encoder have no notNull(), so a channel may lack either, while channel
   * and program are always required. program is a non-null list of non-null plans, so a channel
   * with nothing scheduled yields an empty list.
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
   * Card labels of the live item go through CardLabelFragmentSelections, keyed on the CardLabels
   * type name.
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
   * Unlike the channel plan, encoder is non-null here, while previewImage may be null.
   */
  private val __current: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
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
   * current is nullable, so a live broadcast can be returned with an id and no current item.
   */
  private val __liveBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "current",
      type = LiveBroadcastItem.type
    ).selections(__current).build()
  )

  /**
   * The two root fields are resolved in the same request. The argument channel of liveBroadcast
   * reads the variable liveBroadcastChannel, not channels, so the caller sets the live channel
   * apart from the list of planned channels.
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
      name = "liveBroadcast",
      type = LiveBroadcast.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channel",
        value = CompiledVariable("liveBroadcastChannel")
      ).build()
    ))
    .selections(__liveBroadcast).build()
  )
}
