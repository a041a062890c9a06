/*
 * Describes one GraphQL query that fetches a page of shows for a category, using a limit and
 * offset, a sort field and direction, and a card image width. The Apollo runtime writes the
 * constructor values out as variables through serializeVariables and sends the document or its ID.
 * It then decodes the reply through the response adapter into Data, then ShowFindByGenre, then
 * Item. rootField exposes the same selection tree, rooted at the schema's Query type.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.ShowsInCategoryQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.ShowsInCategoryQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment
import cz.alvivel.ivysilani.graphql.selections.ShowsInCategoryQuerySelections
import cz.alvivel.ivysilani.graphql.type.CategoryOrderByType
import cz.alvivel.ivysilani.graphql.type.OrderByDirection

/**
 * categoryId feeds two places: the show filter and flatGenres(exceptCategoryId:), so each item's
 * genre list omits the category being browsed. limit is Any because the document types it as the
 * PaginationAmount scalar.
 */
data class ShowsInCategoryQuery(
  val categoryId: String,
  val limit: Any,
  val offset: Int,
  val order: OrderByDirection,
  val orderBy: CategoryOrderByType,
  val imageWidth: Int,
) : Query<ShowsInCategoryQuery.Data> {
  /**
   * The fixed ID lets Apollo send the operation by identifier rather than by full text.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ShowsInCategoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = ShowsInCategoryQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(selections = ShowsInCategoryQuerySelections.__root).build()

  public data class FlatGenre(
    public val id: String,
    public val title: String,
  )

  /**
   * __typename is selected alongside the fragment spread so the fragment's fields can be read from
   * the same JSON object.
   */
  public data class CardLabels(
    public val __typename: String,
    public val cardLabelFragment: CardLabelFragment,
  )

  /**
   * Only flatGenres is nullable here, so an item may carry no genre list; the other fields are
   * non-null.
   */
  public data class Item(
    public val sidp: String,
    public val programmeId: String,
    public val title: String,
    public val images: Images,
    public val flatGenres: List<FlatGenre>?,
    public val cardLabels: CardLabels,
  )

  /**
   * items is nullable, so callers must handle a missing list as well as an empty one.
   */
  public data class ShowFindByGenre(
    public val items: List<Item>?,
  )

  public data class Images(
    public val __typename: String,
    public val heroShowImagesFragment: HeroShowImagesFragment,
  )

  public data class Data(
    public val showFindByGenre: ShowFindByGenre,
  ) : Query.Data

  public companion object {
    public const val OPERATION_ID: String =
        "c652c010f293faa5bee3f27c3dc8463134ac7813069031c08b372a606ad06fed"

    /**
     * imageWidth appears only inside HeroShowImagesFragment's card field, which is why both
     * fragment definitions are appended after the query body.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ShowsInCategory(\$categoryId: String!, \$limit: PaginationAmount!, \$offset: Int!, \$order: OrderByDirection!, \$orderBy: CategoryOrderByType!, \$imageWidth: Int!) { showFindByGenre(categoryId: \$categoryId, limit: \$limit, offset: \$offset, order: \$order, orderBy: \$orderBy) { items { sidp programmeId title images { __typename ...HeroShowImagesFragment } flatGenres(exceptCategoryId: \$categoryId) { id title } cardLabels { __typename ...CardLabelFragment } } } }  fragment HeroShowImagesFragment on ShowImages { logo logoInverted card(width: \$imageWidth) hero { desktop mobile tablet } placeholder }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"

    public const val OPERATION_NAME: String = "ShowsInCategory"
  }
}
