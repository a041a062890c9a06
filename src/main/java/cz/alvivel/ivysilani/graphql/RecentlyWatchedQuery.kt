/*
 * An Apollo Kotlin GraphQL query that fetches one page of the `me.recentlyWatched` list, with its
 * variables held as this data class's properties. Apollo calls `serializeVariables` to write the
 * variables through the generated variables adapter and sends the operation id or document text.
 * It then parses the JSON reply through `adapter()` into the nested `Data` → `Me` →
 * `RecentlyWatched` → `Item` tree. `rootField()` describes that same selection tree as compiled
 * fields.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.RecentlyWatchedQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.RecentlyWatchedQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.RecentlyWatchedQuerySelections

/**
 * `limit` is typed `Any` because the document declares it as the custom scalar
 * `PaginationAmount!`. `finished` defaults to `Optional.Absent`, which leaves it out of the
 * variables, while `Optional.Present(null)` sends an explicit null.
 */
data class RecentlyWatchedQuery(
  val limit: Any,
  val offset: Int,
  val finished: Optional<Boolean?> = Optional.Absent,
  val cardWidth: Int,
) : Query<RecentlyWatchedQuery.Data> {
  /**
   * Returns the fixed hash constant, which Apollo can send in place of the full document when
   * persisted queries are used.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Every variable the document declares must be written here, or the server rejects the request
    // for a missing required variable.
    RecentlyWatchedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RecentlyWatchedQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the selections at a field named "data" of the schema's `Query` type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type,
  )
    .selections(RecentlyWatchedQuerySelections.__root)
    .build()

  data class Data(
    val me: Me,
  ) : Query.Data

  data class Me(
    val recentlyWatched: RecentlyWatched,
  )

  /**
   * `items` is nullable, so a reply can carry a `totalCount` with no list at all.
   */
  data class RecentlyWatched(
    val totalCount: Int,
    val items: List<Item>?,
  )

  /**
   * `images` uses `Images1` rather than `Images` because each selection path gets its own class,
   * even though both select `card(width: $cardWidth)`.
   */
  data class Item(
    val title: String,
    val idec: String,
    val duration: Int?,
    val indexes: List<Index>?,
    val show: Show,
    val progress: Progress?,
    val description: String?,
    val images: Images1,
    val isPlayable: Boolean,
    val cardLabels: CardLabels,
  )

  data class Index(
    val description: String?,
    val duration: Int,
    val id: String,
    val imageUrl: String?,
    val startTime: Int,
    val stopTime: Int,
    val title: String,
    val visibleInPlayer: Boolean,
  )

  data class Show(
    val programmeId: String,
    val sidp: String,
    val title: String,
    val showType: String,
    val description: String?,
    val images: Images,
    val genres: List<Genre>?,
    val flatGenres: List<FlatGenre>?,
    val isPlayable: Boolean,
  )

  data class Images(
    val card: String?,
  )

  data class Genre(
    val title: String,
    val children: List<Child>,
  )

  data class Child(
    val title: String,
  )

  data class FlatGenre(
    val title: String,
  )

  data class Progress(
    val lastUpdated: Any?,
    val percentage: Int,
    val seconds: Int,
  )

  data class Images1(
    val card: String?,
  )

  data class CardLabels(
    val bottomLeft: String?,
    val bottomRight: String?,
    val center: String?,
    val topLeft: String?,
    val topRight: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "3584622ea57f9053eba478abedcca214697181e6d006dfeaa7c5675d512eac37"

    /**
     * `${'$'}` yields a literal dollar sign, so the GraphQL variable names survive Kotlin string
     * templating. The single `cardWidth` value sizes every image URL in the reply.
     */
    val OPERATION_DOCUMENT: String
      get() = "query RecentlyWatched(${'$'}limit: PaginationAmount!, ${'$'}offset: Int!, ${'$'}finished: Boolean, ${'$'}cardWidth: Int!) { me { recentlyWatched(limit: ${'$'}limit, offset: ${'$'}offset, finished: ${'$'}finished) { totalCount items { title idec duration indexes { description duration id imageUrl(width: ${'$'}cardWidth) startTime stopTime title visibleInPlayer } show { programmeId sidp title showType description images { card(width: ${'$'}cardWidth) } genres { title children { title } } flatGenres { title } isPlayable } progress { lastUpdated percentage seconds } description images { card(width: ${'$'}cardWidth) } isPlayable cardLabels { bottomLeft bottomRight center topLeft topRight } } } } }"

    const val OPERATION_NAME: String = "RecentlyWatched"
  }
}
