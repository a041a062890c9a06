/*
 * Describes one GraphQL query that fetches a single show by id, together with its seasons, genres,
 * labels, images and video bonuses. The three constructor values become the query variables, and
 * serializeVariables hands them to ShowQuery_VariablesAdapter to be written as JSON. The response
 * is read through ShowQuery_ResponseAdapter into the nested Data, Show and related classes, whose
 * fields mirror the selection set in OPERATION_DOCUMENT. Two fragments, HeroShowImagesFragment and
 * CardLabelFragment, are appended to the query text and reused for the images and cardLabels
 * selections.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.ShowQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.ShowQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment
import cz.alvivel.ivysilani.graphql.selections.ShowQuerySelections

/**
 * In the query text, shortText feeds actionButton text(short:) and imageWidth feeds the fragment's
 * card(width:). With the default Optional.Absent, the shortText variable is left out of the
 * request; Optional.Present(null) would send an explicit null instead.
 */
data class ShowQuery(
  val id: String,
  val shortText: Optional<Boolean?> = Optional.Absent,
  val imageWidth: Int,
) : Query<ShowQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // The adapter reads the variable values from this instance, so editing the constructor fields
    // changes what is sent.
    ShowQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Builds the reader for the object under "data"; its field order and nullability must match the
   * Data classes below.
   */
  override fun adapter(): Adapter<Data> = ShowQuery_ResponseAdapter.Data.obj()

  /**
   * Pairs the root Query type with the precomputed selection tree, so response fields can be
   * matched against what was requested.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      "data",
      cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(ShowQuerySelections.__root).build()

  data class Data(
    val show: Show,
  ) : Query.Data

  data class Show(
    val programmeId: String,
    val sidp: String,
    val idec: String,
    val actionButton: ActionButton?,
    val isPlayable: Boolean,
    val seasons: List<Season>?,
    val title: String,
    val showType: String,
    val shortDescription: String?,
    val creators: String?,
    val images: Images,
    val colorConfig: ColorConfig?,
    val year: String?,
    val countriesOfOrigin: List<CountriesOfOrigin>?,
    val labels: List<Label>?,
    val genres: List<Genre>?,
    val flatGenres: List<FlatGenre>?,
    val defaultSort: String?,
    val playabilityError: String?,
    val slug: String,
    val videobonuses: List<Videobonuse>?,
    val displayOnlyPlayableEpisodes: Boolean,
  )

  data class ActionButton(
    val action: String,
    val icon: String?,
    val idec: String?,
    val text: String,
    val type: String,
  )

  data class Season(
    val id: String,
    val title: String,
  )

  /**
   * __typename is kept next to the fragment data; the fragment's own fields are read into
   * heroShowImagesFragment rather than onto this class.
   */
  data class Images(
    val __typename: String,
    val heroShowImagesFragment: HeroShowImagesFragment,
  )

  data class ColorConfig(
    val theme: String?,
  )

  data class CountriesOfOrigin(
    val title: String,
  )

  data class Label(
    val text: String,
    val icon: String,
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

  data class Videobonuse(
    val bonusId: String,
    val title: String,
    val description: String?,
    val durationInSeconds: Int?,
    val imageUrl: String?,
    val show: Show1,
    val cardLabels: CardLabels,
  )

  /**
   * Show1 is a separate type from Show because only three fields are selected for a bonus's show.
   */
  data class Show1(
    val programmeId: String,
    val sidp: String,
    val title: String,
  )

  data class CardLabels(
    val __typename: String,
    val cardLabelFragment: CardLabelFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "a20f54346e7acb09176b805e562a5ff9ad424ef25724c56cc62ad36b083e85de"

    const val OPERATION_NAME: String = "Show"

    // ${'$'} yields a literal dollar sign, since a bare $ would start Kotlin string interpolation;
    // the getter rebuilds the string on each access.
    val OPERATION_DOCUMENT: String
      get() = "query Show(${'$'}id: String!, ${'$'}shortText: Boolean, ${'$'}imageWidth: Int!) { show(id: ${'$'}id) { programmeId sidp idec actionButton { action icon idec text(short: ${'$'}shortText) type } isPlayable seasons { id title } title showType shortDescription creators images { __typename ...HeroShowImagesFragment } colorConfig { theme } year countriesOfOrigin { title } labels { text icon } genres { title children { title } } flatGenres { title } defaultSort playabilityError slug videobonuses { bonusId title description durationInSeconds imageUrl show { programmeId sidp title } cardLabels { __typename ...CardLabelFragment } } displayOnlyPlayableEpisodes } }  fragment HeroShowImagesFragment on ShowImages { logo logoInverted card(width: ${'$'}imageWidth) hero { desktop mobile tablet } placeholder }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
  }
}
