/*
 * Describes a paged GraphQL query for the assets of one homepage block. The five constructor
 * values become the query variables: id and deviceType pick the block, limit and offset page its
 * assets, and cardWidth sizes show-card images. The runtime writes them through serializeVariables
 * and parses the response via adapter() into Data, HomepageBlock and Assets. The asset fields
 * themselves live in the shared AssetsFragment rather than in classes nested here.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.HomepageBlockQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.HomepageBlockQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.AssetsFragment
import cz.alvivel.ivysilani.graphql.selections.HomepageBlockQuerySelections

import java.io.IOException

data class HomepageBlockQuery(
    val id: String,
    val limit: Int,
    val offset: Int,
    val deviceType: String,
    val cardWidth: Int
) :
    Query<HomepageBlockQuery.Data> {
    companion object {
        const val OPERATION_ID: String =
            "6d2ecbb29a2b12c542e4f71fe39a36689a3d008c141796852a5773fbbb5c0859"
        /**
         * The three fragment definitions follow the query because the document spreads them. Only
         * ShowCard items request imageUrl(width: $cardWidth), and EpisodeCard items use
         * previewImage, so cardWidth affects only show cards. The __typename fields let the parser
         * choose the ShowCard or EpisodeCard branch for each item.
         */
        val OPERATION_DOCUMENT: String
            get() = "query HomepageBlock(\$id: String!, \$limit: Int!, \$offset: Int!, \$deviceType: String!, \$cardWidth: Int!) { homepageBlock(id: \$id, deviceType: \$deviceType) { assets(limit: \$limit, offset: \$offset) { __typename ...AssetsFragment } } }  fragment GenreFragment on CardGenre { id title }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }  fragment AssetsFragment on HomepageBlockAssets { totalCount items { __typename ... on ShowCard { id sidp genres { __typename ...GenreFragment } title imageUrl(width: \$cardWidth) playable cardLabels { __typename ...CardLabelFragment } } ... on EpisodeCard { id sidp idec genres { __typename ...GenreFragment } programmeType title showTitle previewImage playable cardLabels { __typename ...CardLabelFragment } } } }"
        const val OPERATION_NAME: String = "HomepageBlock"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = HomepageBlockQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = cz.alvivel.ivysilani.graphql.type.Query.type
    ).selections(
        HomepageBlockQuerySelections.__root
    ).build()

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes all five constructor properties as the matching query variables.
        HomepageBlockQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    data class Data(
        val homepageBlock: HomepageBlock
    ) : Query.Data

    data class HomepageBlock(
        val assets: Assets
    )

    /**
     * __typename is read alongside the fragment, and AssetsFragment carries totalCount and the
     * items list from the same JSON object.
     */
    data class Assets(
        val __typename: String,
        val assetsFragment: AssetsFragment
    )
}
