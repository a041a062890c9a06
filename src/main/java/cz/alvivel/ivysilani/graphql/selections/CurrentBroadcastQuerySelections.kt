/*
 * Mirrors a query for what each channel is airing. The root field takes channels and date
 * variables and yields one plan per channel, each with its channel name and an optional current
 * broadcast. The broadcast's item selects no fields of its own here. Its contents come from a
 * shared fragment selection applied on the DailyChannelPlan type.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.fragment.selections.CommonTvProgramFragmentSelections
import cz.alvivel.ivysilani.graphql.type.CurrentDailyChannelPlan
import cz.alvivel.ivysilani.graphql.type.DailyChannelPlan
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.TVProgramDailyChannelsPlan

object CurrentBroadcastQuerySelections {
  /**
   * __typename is selected alongside the fragment so the runtime can check the concrete type
   * against the fragment's type condition; here the condition and its only possible type are both
   * DailyChannelPlan.
   */
  private val item: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledFragment.Builder(
            typeCondition = "DailyChannelPlan",
            possibleTypes = listOf("DailyChannelPlan")
          )
          .selections(CommonTvProgramFragmentSelections.__root)
          .build()
      )

  /**
   * item is non-null inside currentBroadcast, but currentBroadcast itself is nullable, so absence
   * shows up as a null currentBroadcast rather than a null item.
   */
  private val currentBroadcast: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "item",
            type = DailyChannelPlan.type.notNull()
          )
          .selections(item)
          .build()
      )

  private val tvProgramDailyChannelsPlanV2: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "channel",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "currentBroadcast",
            type = CurrentDailyChannelPlan.type
          )
          .selections(currentBroadcast)
          .build()
      )

  /**
   * Both arguments are variable references, looked up by name in the operation's variables rather
   * than fixed here.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "TVProgramDailyChannelsPlanV2",
            type = TVProgramDailyChannelsPlan.type.notNull().list().notNull()
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "channels",
                  value = CompiledVariable("channels")
                  )
                  .build(),
              CompiledArgument.Builder(
                  name = "date",
                  value = CompiledVariable("date")
                  )
                  .build()
            )
          )
          .selections(tvProgramDailyChannelsPlanV2)
          .build()
      )
}
