/*
 * Defines a GraphQL query that searches episodes by keyword, one page at a time, and returns the
 * matching items plus a total count. The constructor properties are the operation's variables,
 * which the variables adapter writes to JSON. The response adapter reads the reply into the nested
 * Data, SearchEpisodesAsYouType and Item classes. Each genre and card label carries its __typename
 * next to a fragment object that holds the shared fields.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.SearchEpisodesQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.SearchEpisodesQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.GenreFragment
import cz.alvivel.ivysilani.graphql.selections.SearchEpisodesQuerySelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
data class SearchEpisodesQuery(
  val keyword: String,
  val limit: Any,
  val offset: Int,
  val onlyPlayable: Boolean,
  val cardWidth: Int
) : Query<SearchEpisodesQuery.Data> {
  /**
   * The returned text ends with both fragment definitions, because the query's fragment spreads
   * must be resolvable within the same document.
   */
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * keyword, limit, offset and onlyPlayable feed the search field's arguments, while cardWidth is
   * used only as the width argument of previewImage.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = SearchEpisodesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SearchEpisodesQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a root field named "data" of the schema's Query type and attaches the generated
   * selection tree beneath it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      cz.alvivel.ivysilani.graphql.type.Query.type)
      .selections(SearchEpisodesQuerySelections.__root).build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val searchEpisodesAsYouType: SearchEpisodesAsYouType
  ) : Query.Data

  data class SearchEpisodesAsYouType(
    val items: List<Item>,
    val totalCount: Int
  )

  /**
   * Fields typed nullable here may be absent in a response, but cardLabels is always expected.
   */
  data class Item(
    val id: String,
    val sidp: String,
    val idec: String?,
    val genres: List<Genre>?,
    val title: String,
    val description: String?,
    val showTitle: String?,
    val previewImage: String?,
    val playable: Boolean?,
    val cardLabels: CardLabels
  )

  /**
   * __typename is selected explicitly next to each fragment spread so the concrete type comes back
   * with the fragment fields.
   */
  data class Genre(
    val __typename: String,
    val genreFragment: GenreFragment
  )

  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "26f521cbe7faa9fa4dc97806ea010f323fe696d0f38d8ed03884a9ed47937691"

    const val OPERATION_NAME: String = "SearchEpisodes"

    /**
     * Defined as a getter rather than a const, but it yields the same string on every call.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query SearchEpisodes(\$keyword: String!, \$limit: PaginationAmount!, \$offset: Int!, \$onlyPlayable: Boolean!, \$cardWidth: Int!) { searchEpisodesAsYouType(keyword: \$keyword, limit: \$limit, offset: \$offset, onlyPlayable: \$onlyPlayable) { items { id sidp idec genres { __typename ...GenreFragment } title description showTitle previewImage(width: \$cardWidth) playable cardLabels { __typename ...CardLabelFragment } } totalCount } }  fragment GenreFragment on CardGenre { id title }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
  }
}
