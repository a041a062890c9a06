/*
 * Describes one GraphQL query for the homepage hero: its variables, its query text and the Kotlin
 * types its response is read into. The client calls document(), id() and name() to identify the
 * operation. It calls serializeVariables() to write deviceType, shortText and imageWidth through
 * the variables adapter, and adapter() to parse the response into Data. Hero holds __typename plus
 * three nullable branches, one for each inline fragment in the query text. Show, MediumMeta and
 * LiveBroadcastItem each get their own copies of the nested types.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.HomepageHeroQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.HomepageHeroQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragment
import cz.alvivel.ivysilani.graphql.selections.HomepageHeroQuerySelections

/**
 * Absent and Present(null) are distinct Optional values. shortText feeds text(short:) on every
 * action button, and imageWidth feeds the width arguments of card, mobile and tablet in the query
 * text.
 */
data class HomepageHeroQuery(
  val deviceType: String,
  val shortText: Optional<Boolean?> = Optional.Absent,
  val imageWidth: Optional<Int?> = Optional.Absent,
) : Query<HomepageHeroQuery.Data> {
  /**
   * The fields named in this text line up with the data classes below, so adding or removing a
   * field in one means changing the other too.
   */
  public override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes the variables through the variables adapter, which reads them from this instance.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    HomepageHeroQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data response adapter so that Data is read as a JSON object.
   */
  public override fun adapter(): Adapter<Data> = HomepageHeroQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree from the response's data field, typed as the schema Query type,
   * with the selections taken from HomepageHeroQuerySelections.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = cz.alvivel.ivysilani.graphql.type.Query.type
    )
      .selections(HomepageHeroQuerySelections.__root)
      .build()

  public override fun id(): String = OPERATION_ID

  public override fun name(): String = OPERATION_NAME

  public data class Data(
    public val homepageConfig: HomepageConfig,
  ) : Query.Data

  public data class HomepageConfig(
    public val hero: Hero?,
  )

  /**
   * __typename tells which of Show, MediumMeta or LiveBroadcastItem came back, so it tells which
   * of the three branches below matches the returned type.
   */
  public data class Hero(
    public val __typename: String,
    public val onShow: OnShow?,
    public val onMediumMeta: OnMediumMeta?,
    public val onLiveBroadcastItem: OnLiveBroadcastItem?,
  )

  /**
   * Images is filled through HeroShowImagesFragment, whose card(width:) takes imageWidth.
   */
  public data class OnShow(
    public val sidp: String,
    public val programmeId: String,
    public val title: String,
    public val isPlayable: Boolean,
    public val homepageHero: HomepageHero,
    public val shortDescription: String?,
    public val showType: String,
    public val colorConfig: ColorConfig?,
    public val images: Images,
  )

  public data class HomepageHero(
    public val actionButton: ActionButton?,
  )

  public data class ActionButton(
    public val action: String,
    public val icon: String?,
    public val idec: String?,
    public val text: String,
    public val type: String,
  )

  public data class ColorConfig(
    public val theme: String?,
  )

  public data class Images(
    public val __typename: String,
    public val heroShowImagesFragment: HeroShowImagesFragment,
  )

  /**
   * Unlike OnShow, the show's title, description and images sit under show rather than directly on
   * this type.
   */
  public data class OnMediumMeta(
    public val id: String,
    public val isPlayable: Boolean,
    public val playText: String?,
    public val homepageHero: HomepageHero1,
    public val show: Show,
  )

  /**
   * Same shape as HomepageHero, but a separate type because it is selected under the MediumMeta
   * branch.
   */
  public data class HomepageHero1(
    public val actionButton: ActionButton1?,
  )

  public data class ActionButton1(
    public val action: String,
    public val icon: String?,
    public val idec: String?,
    public val text: String,
    public val type: String,
  )

  public data class Show(
    public val programmeId: String,
    public val sidp: String,
    public val showType: String,
    public val shortDescription: String?,
    public val title: String,
    public val colorConfig: ColorConfig1?,
    public val images: Images1,
  )

  public data class ColorConfig1(
    public val theme: String?,
  )

  public data class Images1(
    public val __typename: String,
    public val heroShowImagesFragment: HeroShowImagesFragment,
  )

  /**
   * Has no Images field, because the artwork for this branch comes from
   * homepageHero.design.images.
   */
  public data class OnLiveBroadcastItem(
    public val id: String,
    public val isPlayable: Boolean,
    public val idec: String?,
    public val encoder: String,
    public val homepageHero: HomepageHero2,
  )

  public data class HomepageHero2(
    public val actionButton: ActionButton2?,
    public val design: Design?,
    public val description: String?,
    public val logo: String?,
    public val title: String,
  )

  public data class ActionButton2(
    public val action: String,
    public val icon: String?,
    public val idec: String?,
    public val text: String,
    public val type: String,
  )

  public data class Design(
    public val theme: String,
    public val images: Images2,
  )

  /**
   * Only mobile and tablet receive the imageWidth argument; desktop is requested without one.
   */
  public data class Images2(
    public val desktop: String,
    public val mobile: String,
    public val tablet: String,
  )

  public companion object {
    // id() returns this value as the operation's id.
    public const val OPERATION_ID: String =
        "538aa7bff4a6622b28cbc66191a139517ed7705113753b6d3c02d2ca2dfefb16"

    // ${'$'} puts a literal dollar sign into the Kotlin string for the GraphQL variable names. The
    // HeroShowImagesFragment definition is appended after the query so the document is complete.
    public val OPERATION_DOCUMENT: String
      get() = "query HomepageHero(${'$'}deviceType: String!, ${'$'}shortText: Boolean, ${'$'}imageWidth: Int) { homepageConfig(deviceType: ${'$'}deviceType) { hero { __typename ... on Show { sidp programmeId title isPlayable homepageHero { actionButton { action icon idec text(short: ${'$'}shortText) type } } shortDescription showType colorConfig { theme } images { __typename ...HeroShowImagesFragment } } ... on MediumMeta { id isPlayable playText homepageHero { actionButton { action icon idec text(short: ${'$'}shortText) type } } show { programmeId sidp showType shortDescription title colorConfig { theme } images { __typename ...HeroShowImagesFragment } } } ... on LiveBroadcastItem { id isPlayable idec encoder homepageHero { actionButton { action icon idec text(short: ${'$'}shortText) type } design { theme images { desktop mobile(width: ${'$'}imageWidth) tablet(width: ${'$'}imageWidth) } } description logo title } } } } }  fragment HeroShowImagesFragment on ShowImages { logo logoInverted card(width: ${'$'}imageWidth) hero { desktop mobile tablet } placeholder }"

    public const val OPERATION_NAME: String = "HomepageHero"
  }
}
