/*
 * Describes the GraphQL operation that fetches the home screen rows, each with its metadata and
 * its card assets, and hands the Apollo runtime what it needs to run it. The four constructor
 * values become the operation variables through serializeVariables, OPERATION_DOCUMENT is the text
 * sent, and the JSON response is read back through adapter() into the nested Data, HomepageConfig,
 * Row and Assets classes. As a data class, two queries with equal arguments are equal.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.HomepageRowsQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.HomepageRowsQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.AssetsFragment
import cz.alvivel.ivysilani.graphql.selections.HomepageRowsQuerySelections

/**
 * Visual blocks (row) with content in the home screen
 */
public data class HomepageRowsQuery(
    public val deviceType: String,
    public val limit: Any,
    public val offset: Int,
    public val cardWidth: Int,
) : Query<HomepageRowsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Writes deviceType, limit, offset and cardWidth as the four variables the document declares;
   * limit is typed Any, matching the PaginationAmount scalar the document gives it.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    return HomepageRowsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = HomepageRowsQuery_ResponseAdapter.Data.obj()

  /**
   * Root field named data of the schema Query type, carrying the selection tree that mirrors the
   * document so the runtime can walk the response field by field.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  )
  .selections(selections = HomepageRowsQuerySelections.__root)
  .build()

  public companion object {
    public const val OPERATION_ID: String =
        "9c6cae77f0149abaa3e0854ead37b506067a0829e48124c08f48b28c86940d74"

    // The getter rebuilds the string on each read, and ${'$'} puts a literal dollar sign into the
    // Kotlin string. cardWidth is used only as the width argument of ShowCard imageUrl, while
    // EpisodeCard items take previewImage with no width.
    public val OPERATION_DOCUMENT: String
      get() = "query HomepageRows(${'$'}deviceType: String!, ${'$'}limit: PaginationAmount!, ${'$'}offset: Int!, ${'$'}cardWidth: Int!) { homepageConfig(deviceType: ${'$'}deviceType) { rows(limit: ${'$'}limit, offset: ${'$'}offset) { id title subtitle type cardFormat disabled assets { __typename ...AssetsFragment } } } }  fragment GenreFragment on CardGenre { id title }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }  fragment AssetsFragment on HomepageBlockAssets { totalCount items { __typename ... on ShowCard { id sidp genres { __typename ...GenreFragment } title imageUrl(width: ${'$'}cardWidth) playable cardLabels { __typename ...CardLabelFragment } } ... on EpisodeCard { id sidp idec genres { __typename ...GenreFragment } programmeType title showTitle previewImage playable cardLabels { __typename ...CardLabelFragment } } } }"

    public const val OPERATION_NAME: String = "HomepageRows"
  }

  /**
   * Visual blocks (row) with content in the home screen
   */
  public data class Data(
    public val homepageConfig: HomepageConfig,
  ) : Query.Data

  /**
   * @param rows Homepage rows (blocks) containing card assets
   */
  public data class HomepageConfig(
    public val rows: List<Row>?,
  )

  /**
   * @param assets Homepage block (row) assets
   * @param cardFormat Card format for one homepage block (row)
   * @param type Block assets type
   */
  public data class Row(
    public val id: String,
    public val title: String,
    public val subtitle: String?,
    public val type: String,
    public val cardFormat: String,
    public val disabled: Boolean,
    public val assets: Assets,
  )

  /**
   * __typename is kept beside the fragment so the concrete type of the assets object stays known;
   * the fragment data holds totalCount and the ShowCard or EpisodeCard items.
   */
  public data class Assets(
    public val __typename: String,
    public val assetsFragment: AssetsFragment,
  )
}
