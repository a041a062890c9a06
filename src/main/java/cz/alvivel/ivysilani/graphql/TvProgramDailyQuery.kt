/*
 * Describes one GraphQL request that fetches a day's TV plan for several channels together with
 * the live broadcast of one channel, and the typed tree its answer is read into. The variables
 * adapter writes the four constructor properties as the request variables. The response adapter
 * parses the JSON answer into Data, whose nested classes follow the selection set field by field.
 * Program and Item carry a __typename beside a shared fragment, so program fields are read once
 * through CommonTvProgramFragment.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.TvProgramDailyQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.TvProgramDailyQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment
import cz.alvivel.ivysilani.graphql.selections.TvProgramDailyQuerySelections

/**
 * The properties are the query variables: channels and date select the daily plan,
 * liveBroadcastChannel selects the live broadcast, and cardWidth is only the width passed to
 * imageUrl inside the fragment.
 */
data class TvProgramDailyQuery(
    val channels: List<String>,
    val liveBroadcastChannel: String,
    val date: Any,
    val cardWidth: Int,
) : Query<TvProgramDailyQuery.Data> {
  override fun id() = OPERATION_ID

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    TvProgramDailyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = TvProgramDailyQuery_ResponseAdapter.Data.obj()

  /**
   * The selections under the "data" root must stay in step with OPERATION_DOCUMENT, or the
   * runtime's view of the fields will differ from what the server returns.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = cz.alvivel.ivysilani.graphql.type.Query.type)
          .selections(selections = TvProgramDailyQuerySelections.__root)
          .build()

  /**
   * Property names match the response keys exactly, which is why TVProgramDailyChannelsPlanV2
   * keeps the server's capitalisation.
   */
  data class Data(
    val TVProgramDailyChannelsPlanV2: List<TVProgramDailyChannelsPlanV2>,
    val liveBroadcast: LiveBroadcast,
  ) : Query.Data

  data class TVProgramDailyChannelsPlanV2(
    val channel: String,
    val currentBroadcast: CurrentBroadcast?,
    val encoder: String?,
    val program: List<Program>,
  )

  data class LiveBroadcast(
    val id: String,
    val current: Current?,
  )

  data class CurrentBroadcast(
    val item: Item,
  )

  data class Program(
    val __typename: String,
    val commonTvProgramFragment: CommonTvProgramFragment,
  )

  data class Current(
    val id: String,
    val cardLabels: CardLabels,
    val encoder: String,
    val previewImage: String?,
  )

  data class Item(
    val __typename: String,
    val commonTvProgramFragment: CommonTvProgramFragment,
  )

  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment,
  )

  companion object {
    /**
     * Paired with OPERATION_DOCUMENT, so changing the query text without changing this id leaves
     * the two out of step.
     */
    const val OPERATION_ID: String =
        "65e4e738c617890f241d32e13cf99f3745c688fa245f99b6517e64363daa6274"

    /**
     * Dollar signs are escaped so Kotlin does not treat the variable names as string templates;
     * both fragments follow the operation in the same string.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query TvProgramDaily(\$channels: [String!]!, \$liveBroadcastChannel: String!, \$date: Date!, \$cardWidth: Int!) { TVProgramDailyChannelsPlanV2(channels: \$channels, date: \$date) { channel currentBroadcast { item { __typename ...CommonTvProgramFragment } } encoder program { __typename ...CommonTvProgramFragment } } liveBroadcast(channel: \$liveBroadcastChannel) { id current { id cardLabels { __typename ...CardLabelFragment } encoder previewImage } } }  fragment CommonTvProgramFragment on DailyChannelPlan { idec sidp startTime title episodeTitle part description imageUrl(width: \$cardWidth) length isPlayableNow playableFrom liveOnly start end }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"

    const val OPERATION_NAME: String = "TvProgramDaily"
  }
}
