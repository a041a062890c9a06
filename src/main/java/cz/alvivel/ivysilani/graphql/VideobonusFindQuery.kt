/*
 * Describes one paged GraphQL query for a show's video bonuses, and how Apollo turns it into JSON
 * and back. The constructor holds the query variables, and serializeVariables hands them to the
 * variables adapter. adapter() returns the response adapter that reads the reply into the nested
 * Data, Item, Show and CardLabels classes. rootField ties this selection tree to the schema's
 * Query type.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.VideobonusFindQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.VideobonusFindQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.selections.VideobonusFindQuerySelections

/**
 * Leaving exceptBonusId as Optional.Absent keeps the variable out of the request entirely, which
 * is different from sending an explicit null.
 */
data class VideobonusFindQuery(
    val showId: String,
    val limit: Int,
    val offset: Int,
    val exceptBonusId: Optional<String?> = Optional.Absent,
    val cardWidth: Int,
) : Query<VideobonusFindQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    VideobonusFindQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = VideobonusFindQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = cz.alvivel.ivysilani.graphql.type.Query.type
    )
      .selections(VideobonusFindQuerySelections.__root)
      .build()
  }

  data class Data(
    @Deprecated(message="Použijte Show.videobonuses")
    public val videobonusFindV2: VideobonusFindV2,
  ) : Query.Data

  /**
   * items is nullable, so a reply without a list gives null here rather than an empty list.
   */
  data class VideobonusFindV2(
    public val items: List<Item>?,
  )

  data class Item(
    public val bonusId: String,
    public val title: String,
    public val description: String?,
    public val durationInSeconds: Int?,
    public val imageUrl: String?,
    public val show: Show,
    public val cardLabels: CardLabels,
  )

  data class Show(
    public val programmeId: String,
    public val sidp: String,
    public val title: String,
  )

  /**
   * __typename is read together with the fragment spread, so the five label positions of
   * CardLabelFragment are parsed into cardLabelFragment.
   */
  data class CardLabels(
    public val __typename: String,
    public val cardLabelFragment: CardLabelFragment,
  )

  companion object {
    public const val OPERATION_ID: String = "e8ce8eca5529630efa738b2000d50644bbe3cfcdc143cf67e526b67c63ab92c9"

    public const val OPERATION_NAME: String = "VideobonusFind"

    /**
     * The string is built again on every read. Each ${'$'} puts a literal dollar sign into the
     * text, and cardWidth only sets the width passed to imageUrl.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query VideobonusFind(${'$'}showId: String!, ${'$'}limit: Int!, ${'$'}offset: Int!, ${'$'}exceptBonusId: String, ${'$'}cardWidth: Int!) { videobonusFindV2(showId: ${'$'}showId, limit: ${'$'}limit, offset: ${'$'}offset, exceptBonusId: ${'$'}exceptBonusId) { items { bonusId title description durationInSeconds imageUrl(width: ${'$'}cardWidth) show { programmeId sidp title } cardLabels { __typename ...CardLabelFragment } } } }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
  }
}
