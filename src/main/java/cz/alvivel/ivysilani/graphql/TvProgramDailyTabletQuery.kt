/*
 * Defines an Apollo Kotlin query that fetches daily program plans for a list of channels on one
 * date, along with the current live broadcasts. Apollo calls serializeVariables to write the three
 * constructor values as request variables and sends the document or id. It then parses the
 * response with adapter() into the nested Data classes. rootField supplies the same selection tree
 * to the normalized cache.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.TvProgramDailyTabletQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.TvProgramDailyTabletQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment
import cz.alvivel.ivysilani.graphql.selections.TvProgramDailyTabletQuerySelections

/**
 * date is typed Any because the schema's Date scalar has no mapped Kotlin type, so its value must
 * be one the supplied customScalarAdapters can write. cardWidth is used only as the width argument
 * of imageUrl inside CommonTvProgramFragment.
 */
data class TvProgramDailyTabletQuery(
  val channels: List<String>,
  val date: Any,
  val cardWidth: Int
) : Query<TvProgramDailyTabletQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The generated variables adapter reads channels, date and cardWidth from this instance.
    TvProgramDailyTabletQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      TvProgramDailyTabletQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  )
      .selections(TvProgramDailyTabletQuerySelections.__root)
      .build()

  /**
   * Both lists may hold null entries, and liveBroadcastFind itself may be null.
   */
  data class Data(
    val TVProgramDailyChannelsPlanV2: List<TVProgramDailyChannelsPlanV2?>,
    val liveBroadcastFind: List<LiveBroadcastFind?>?
  ) : Query.Data

  data class TVProgramDailyChannelsPlanV2(
    val channel: String,
    val currentBroadcast: CurrentBroadcast?,
    val encoder: String?,
    val program: List<Program>
  )

  data class CurrentBroadcast(
    val item: Item
  )

  /**
   * __typename sits beside the fragment because the document requests it next to each
   * ...CommonTvProgramFragment spread.
   */
  data class Program(
    val __typename: String,
    val commonTvProgramFragment: CommonTvProgramFragment
  )

  data class LiveBroadcastFind(
    val current: Current?
  )

  data class Item(
    val __typename: String,
    val commonTvProgramFragment: CommonTvProgramFragment
  )

  data class Current(
    val channelAsString: String,
    val cardLabels: CardLabels,
    val encoder: String,
    val previewImage: String?
  )

  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment
  )

  companion object {
    const val OPERATION_NAME: String = "TvProgramDailyTablet"

    const val OPERATION_ID: String = "2142bd56aed6f785c9ce87ee2b20087e494a814527de7caf516eb5777c24e5a3"

    /**
     * ${'$'} emits a literal dollar sign, so the variable names reach the server instead of being
     * read as Kotlin templates.
     */
    val OPERATION_DOCUMENT: String
      get() = "query TvProgramDailyTablet(${'$'}channels: [String!]!, ${'$'}date: Date!, ${'$'}cardWidth: Int!) { TVProgramDailyChannelsPlanV2(channels: ${'$'}channels, date: ${'$'}date) { channel currentBroadcast { item { __typename ...CommonTvProgramFragment } } encoder program { __typename ...CommonTvProgramFragment } } liveBroadcastFind(type: all) { current { channelAsString cardLabels { __typename ...CardLabelFragment } encoder previewImage } } }  fragment CommonTvProgramFragment on DailyChannelPlan { idec sidp startTime title episodeTitle part description imageUrl(width: ${'$'}cardWidth) length isPlayableNow playableFrom liveOnly start end }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
  }
}
