/*
 * Defines a GraphQL query that fetches the metadata of one medium through Apollo Kotlin's Query
 * interface. An instance carries the two variables, and serializeVariables writes them through the
 * variables adapter. adapter() reads the response into the nested Data classes. rootField links
 * that result to the generated selection tree. The companion constants give the server the
 * operation's identity and text, and nullable properties are the fields the response may leave
 * empty.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.MediumMetaQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.MediumMetaQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.MediumMetaQuerySelections

/**
 * idec picks the medium. cardWidth is passed as the width argument to every card image and to each
 * index imageUrl, so all returned image URLs share one requested width.
 */
data class MediumMetaQuery(
  val idec: String,
  val cardWidth: Int,
) : Query<MediumMetaQuery.Data> {
  /**
   * Returns the fixed hash constant, which Apollo uses as the operation identifier, for example
   * with persisted queries.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    MediumMetaQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the JSON object under the response's data
   * key.
   */
  override fun adapter(): Adapter<Data> = MediumMetaQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema Query type, with selections that must match the
   * document text below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  )
    .selections(MediumMetaQuerySelections.__root)
    .build()

  data class Data(
    val mediaMeta: MediaMeta,
  ) : Query.Data

  data class MediaMeta(
    val labels: List<Label>,
    val date: Date?,
    val description: String?,
    val duration: Int?,
    val idec: String,
    val images: Images,
    val indexes: List<Index>?,
    val isPlayable: Boolean,
    val properties: List<Property>?,
    val title: String,
    val year: String?,
    val playText: String?,
    val playabilityError: String?,
    val show: Show,
    val nextEpisode: NextEpisode?,
  )

  data class Label(
    val text: String,
    val icon: String,
  )

  /**
   * datetime is typed Any, so callers must check or cast its runtime type before using it.
   */
  data class Date(
    val channelName: String?,
    val datetime: Any,
    val prefixText: String?,
  )

  data class Images(
    val card: String?,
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

  data class Property(
    val code: String,
    val description: String?,
  )

  data class Show(
    val programmeId: String,
    val sidp: String,
    val title: String,
    val showType: String,
    val description: String?,
    val images: Images1,
    val genres: List<Genre>?,
    val flatGenres: List<FlatGenre>?,
    val isPlayable: Boolean,
    val slug: String,
  )

  /**
   * Images1 and Images2 repeat the single card field of Images but are separate types, one for
   * each selection path (show.images and nextEpisode.images), so their values are not
   * interchangeable.
   */
  data class Images1(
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

  data class NextEpisode(
    val episodeId: String,
    val idec: String,
    val title: String,
    val images: Images2,
    val isPlayable: Boolean,
  )

  data class Images2(
    val card: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "d077a97c6431fc423d2c10e5743f73e1c705968c9f1efece388f7cd932d39e90"

    // The dollar signs are escaped so Kotlin keeps them as GraphQL variable markers rather than
    // string templates.
    val OPERATION_DOCUMENT: String =
        "query MediumMeta(\$idec: String!, \$cardWidth: Int!) { mediaMeta(idec: \$idec) { labels { text icon } date { channelName datetime prefixText } description duration idec images { card(width: \$cardWidth) } indexes { description duration id imageUrl(width: \$cardWidth) startTime stopTime title visibleInPlayer } isPlayable properties { code description } title year playText playabilityError show { programmeId sidp title showType description images { card(width: \$cardWidth) } genres { title children { title } } flatGenres { title } isPlayable slug } nextEpisode { episodeId idec title images { card(width: \$cardWidth) } isPlayable } } }"

    const val OPERATION_NAME: String = "MediumMeta"
  }
}
