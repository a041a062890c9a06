/*
 * Defines a GraphQL query that fetches one page of the current user's favorites, with each item's
 * identifiers, title, genres, card image, playability and corner labels. An instance holds the
 * query variables: serializeVariables writes them through the variables adapter, adapter() turns
 * the response into Data, and rootField() gives the compiled selection tree. The nested types Data
 * → Me → Favorites → Item follow the shape of OPERATION_DOCUMENT.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.FavoritesQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.FavoritesQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.FavoritesQuerySelections

/**
 * limit is typed Any yet is sent as the non-null PaginationAmount variable, while cardWidth is
 * passed only to the card image's width argument.
 */
data class FavoritesQuery(
  val limit: Any,
  val offset: Int,
  val cardWidth: Int,
) : Query<FavoritesQuery.Data> {
  /**
   * Returns the fixed identifier that Apollo can send instead of the full document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = FavoritesQuery_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  /**
   * obj() wraps the generated Data adapter so it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = FavoritesQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as the schema's Query, so response parsing starts
   * from the favorites selections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(selections = FavoritesQuerySelections.__root).build()

  /**
   * @param bottomLeft - Titulek v levém spodním rohu.
   * @param bottomRight - Titulek v pravém spodním rohu.
   * @param center - Titulek ve středu.
   * @param topLeft - Titulek v levém horním rohu.
   * @param topRight - Titulek v pravém horním rohu.
   */
  data class CardLabels(
    val bottomLeft: String?,
    val bottomRight: String?,
    val center: String?,
    val topLeft: String?,
    val topRight: String?,
  )

  data class Data(
    val me: Me,
  ) : Query.Data

  /**
   * totalCount is the server's count of all favorites, not the size of items, which may be null.
   */
  data class Favorites(
    val totalCount: Int,
    val items: List<Item>?,
  )

  data class FlatGenre(
    val id: String,
    val title: String,
  )

  data class Images(
    val card: String?,
  )

  data class Item(
    val sidp: String,
    val programmeId: String,
    val idec: String,
    val title: String,
    val flatGenres: List<FlatGenre>?,
    val images: Images,
    /**
     * Označuje, jestli je video přehrátelné v aplikaci
     */
    val isPlayable: Boolean,
    val cardLabels: CardLabels,
  )

  data class Me(
    val favorites: Favorites,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "9a84620456a049c1d17aa8086209ffb95998e2d41bba01eb046ffb75f2fd463e"

    /**
     * Field names and nesting here must match the data classes above, or the response adapter will
     * not map them.
     */
    public val OPERATION_DOCUMENT: String =
        "query Favorites(\$limit: PaginationAmount!, \$offset: Int!, \$cardWidth: Int!) { me { favorites(limit: \$limit, offset: \$offset) { totalCount items { sidp programmeId idec title flatGenres { id title } images { card(width: \$cardWidth) } isPlayable cardLabels { bottomLeft bottomRight center topLeft topRight } } } } }"

    public const val OPERATION_NAME: String = "Favorites"
  }
}
