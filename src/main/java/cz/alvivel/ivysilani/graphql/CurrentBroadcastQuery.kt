/*
 * Defines an Apollo GraphQL query that asks, for the given channel names and a date, what each
 * channel is currently broadcasting. An instance carries the three variables, which
 * serializeVariables writes through the variables adapter. adapter() parses the response into
 * Data, whose nested classes mirror the query text's selection of channel, currentBroadcast and
 * item. rootField binds that response to the selections for the schema's root Query type.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.CurrentBroadcastQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.CurrentBroadcastQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment
import cz.alvivel.ivysilani.graphql.selections.CurrentBroadcastQuerySelections

/**
 * cardWidth is used only as the width argument of imageUrl inside the fragment, and date is
 * declared as a Date! variable in the query text.
 */
data class CurrentBroadcastQuery(
  val channels: List<String>,
  val date: Any,
  val cardWidth: Int,
) : Query<CurrentBroadcastQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = cz.alvivel.ivysilani.graphql.type.Query.type,
    )
    .selections(CurrentBroadcastQuerySelections.__root)
    .build()
  }

  override fun adapter(): Adapter<Data> = CurrentBroadcastQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CurrentBroadcastQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Callers must handle a null list entry, and a null currentBroadcast for a channel; item itself
   * is non-null whenever currentBroadcast is present.
   */
  data class Data(
    val TVProgramDailyChannelsPlanV2: List<TVProgramDailyChannelsPlanV2?>,
  ) : Query.Data

  data class TVProgramDailyChannelsPlanV2(
    val channel: String,
    val currentBroadcast: CurrentBroadcast?,
  )

  data class CurrentBroadcast(
    val item: Item,
  )

  /**
   * Program details are read through commonTvProgramFragment rather than directly on Item.
   */
  data class Item(
    val __typename: String,
    val commonTvProgramFragment: CommonTvProgramFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "9f321b67143318484eb1d2d344d75d6cba3cbc4ab475255e4dfd3cdf1e341601"

    const val OPERATION_NAME: String = "CurrentBroadcast"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template.
     * The getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CurrentBroadcast(${'$'}channels: [String!]!, ${'$'}date: Date!, ${'$'}cardWidth: Int!) { TVProgramDailyChannelsPlanV2(channels: ${'$'}channels, date: ${'$'}date) { channel currentBroadcast { item { __typename ...CommonTvProgramFragment } } } }  fragment CommonTvProgramFragment on DailyChannelPlan { idec sidp startTime title episodeTitle part description imageUrl(width: ${'$'}cardWidth) length isPlayableNow playableFrom liveOnly start end }"
  }
}
