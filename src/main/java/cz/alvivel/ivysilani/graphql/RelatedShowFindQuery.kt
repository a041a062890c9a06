/*
 * Describes a GraphQL query that fetches shows related to one show, one page at a time, with each
 * card image sized to a requested width. The Apollo runtime reads the operation's id, name and
 * document text to send the request. It writes the four constructor values as variables through
 * serializeVariables. It parses the reply with adapter() into the nested Data, RelatedShowFind and
 * Item classes, while rootField supplies the same field selections for the response.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.RelatedShowFindQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.RelatedShowFindQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.selections.RelatedShowFindQuerySelections

@Suppress("UNCHECKED_CAST", "ClassName")
data class RelatedShowFindQuery(
  val showId: String,
  val limit: Int,
  val offset: Int,
  val cardWidth: Int
) : Query<RelatedShowFindQuery.Data> {
  companion object {
    const val OPERATION_ID: String =
        "eada24ab6769c79f4b7482081a944046efe7698933fc7340a101466ec1b8f033"

    const val OPERATION_NAME: String = "RelatedShowFind"

    /**
     * A getter that rebuilds the string on each read; the escaped dollar signs keep Kotlin from
     * treating $showId and the rest as string templates, and cardWidth only reaches the image
     * card(width:) argument.
     */
    val OPERATION_DOCUMENT: String
      get() = "query RelatedShowFind(\$showId: String!, \$limit: Int!, \$offset: Int!, \$cardWidth: Int!) { relatedShowFind(id: \$showId, limit: \$limit, offset: \$offset) { items { id title images { card(width: \$cardWidth) } flatGenres { id title } cardLabels { __typename ...CardLabelFragment } } } }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
  }

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<Data> = RelatedShowFindQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(RelatedShowFindQuerySelections.__root).build()


  /**
   * The variables adapter writes showId, limit, offset and cardWidth from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RelatedShowFindQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  data class Data(
    val relatedShowFind: RelatedShowFind
  ) : Query.Data

  /**
   * Both the list and each element may be null, so callers must check twice before reading an
   * Item.
   */
  data class RelatedShowFind(
    val items: List<Item?>?
  )

  data class Item(
    val id: String,
    val title: String,
    val images: Images,
    val flatGenres: List<FlatGenre>?,
    val cardLabels: CardLabels
  )

  data class Images(
    val card: String?
  )

  data class FlatGenre(
    val id: String,
    val title: String
  )

  /**
   * The fragment's five label fields are read through cardLabelFragment, next to the concrete
   * __typename.
   */
  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment
  )
}
