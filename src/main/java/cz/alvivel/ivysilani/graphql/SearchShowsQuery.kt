/*
 * Describes a GraphQL search for shows by keyword, with paging and a playable-only filter, whose
 * answer holds one page of items and a total count. The query instance carries the variables.
 * serializeVariables passes them to the variables adapter, and adapter() parses the response into
 * Data. The operation id, text and name come from constants in the companion object, and
 * rootField() gives the compiled selection tree for the same shape.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.SearchShowsQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.SearchShowsQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.GenreFragment
import cz.alvivel.ivysilani.graphql.selections.SearchShowsQuerySelections

/**
 * limit fills the document's PaginationAmount variable, which is not a built-in scalar, and is
 * held here as Any.
 */
data class SearchShowsQuery(
  public val keyword: String,
  public val limit: Any,
  public val offset: Int,
  public val onlyPlayable: Boolean,
  public val cardWidth: Int,
) : Query<SearchShowsQuery.Data> {
  public data class Data(
    public val searchShowsAsYouType: SearchShowsAsYouType,
  ) : Query.Data

  public data class SearchShowsAsYouType(
    public val items: List<Item>,
    public val totalCount: Int,
  )

  /**
   * imageUrl is requested at width $cardWidth, so cardWidth affects only this field. Genres,
   * imageUrl and playable may come back null.
   */
  public data class Item(
    public val id: String,
    public val sidp: String,
    public val genres: List<Genre>?,
    public val title: String,
    public val imageUrl: String?,
    public val playable: Boolean?,
    public val cardLabels: CardLabels,
  )

  /**
   * __typename is kept next to the fragment data because the document spreads GenreFragment here.
   */
  public data class Genre(
    public val __typename: String,
    public val genreFragment: GenreFragment,
  )

  public data class CardLabels(
    public val __typename: String,
    public val cardLabelFragment: CardLabelFragment,
  )

  public companion object {
    public const val OPERATION_ID: String = "7dd1bd37a6cfde92d75bc667673051d3c7334e2b6961c2759cc077499de6e80f"

    /**
     * The text is built on each read. ${'$'} produces a literal dollar sign, since a bare $ would
     * start a Kotlin string template.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query SearchShows(${'$'}keyword: String!, ${'$'}limit: PaginationAmount!, ${'$'}offset: Int!, ${'$'}onlyPlayable: Boolean!, ${'$'}cardWidth: Int!) { searchShowsAsYouType(keyword: ${'$'}keyword, limit: ${'$'}limit, offset: ${'$'}offset, onlyPlayable: ${'$'}onlyPlayable) { items { id sidp genres { __typename ...GenreFragment } title imageUrl(width: ${'$'}cardWidth) playable cardLabels { __typename ...CardLabelFragment } } totalCount } }  fragment GenreFragment on CardGenre { id title }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"

    public const val OPERATION_NAME: String = "SearchShows"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchShowsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads and writes Data as a JSON object.
   */
  override fun adapter(): Adapter<Data> = SearchShowsQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and has the schema's Query type. Its selections must match the
   * shape of OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  )
  .selections(SearchShowsQuerySelections.__root)
  .build()
}
