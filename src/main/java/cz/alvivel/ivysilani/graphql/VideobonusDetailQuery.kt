/*
 * Defines a GraphQL query that fetches one video bonus's detail by id and show id, with image
 * widths set by cardWidth. The Apollo runtime writes the three variables through
 * serializeVariables and parses the response through adapter() into the nested Data classes.
 * rootField gives the same selection tree, rooted at the schema's Query type.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.VideobonusDetailQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.VideobonusDetailQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.selections.VideobonusDetailQuerySelections

/**
 * As a data class, equality and hashing cover all three variables, so queries differing only in
 * cardWidth are distinct.
 */
data class VideobonusDetailQuery(
  val id: String,
  val showId: String,
  val cardWidth: Int
) : Query<VideobonusDetailQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes id, showId and cardWidth through the generated variables adapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ): Unit = VideobonusDetailQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the response adapter so Data is read from a JSON object.
   */
  override fun adapter(): Adapter<Data> = VideobonusDetailQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(VideobonusDetailQuerySelections.__root).build()

  data class Data(
    val videobonusDetail: VideobonusDetail
  ) : Query.Data

  /**
   * description, durationInSeconds, imageUrl, idec and index may be null. bonusId, title, show and
   * cardLabels never are.
   */
  data class VideobonusDetail(
    val bonusId: String,
    val title: String,
    val description: String?,
    val durationInSeconds: Int?,
    val imageUrl: String?,
    val show: Show,
    val idec: String?,
    val index: String?,
    val cardLabels: CardLabels
  )

  data class Show(
    val sidp: String,
    val programmeId: String,
    val title: String,
    val images: Images,
    val flatGenres: List<FlatGenre>?
  )

  data class Images(
    val card: String?
  )

  data class FlatGenre(
    val title: String
  )

  /**
   * __typename is kept beside the fragment data because the document selects it before spreading
   * CardLabelFragment.
   */
  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment
  )
  companion object {
    const val OPERATION_ID: String =
        "6593dbf15ea5bdda5784695c7b4e07815325048873900f1edf6b8febcf1d4204"

    /**
     * cardWidth feeds both imageUrl and images.card, so both images come back at the same
     * requested width.
     */
    val OPERATION_DOCUMENT: String
      get() = "query VideobonusDetail(\$id: ID!, \$showId: String!, \$cardWidth: Int!) { videobonusDetail(id: \$id, showId: \$showId) { bonusId title description durationInSeconds imageUrl(width: \$cardWidth) show { sidp programmeId title images { card(width: \$cardWidth) } flatGenres { title } } idec index cardLabels { __typename ...CardLabelFragment } } }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"

    const val OPERATION_NAME: String = "VideobonusDetail"
  }
}
