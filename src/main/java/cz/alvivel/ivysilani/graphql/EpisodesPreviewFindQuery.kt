/*
 * Describes a GraphQL query for the Apollo Kotlin runtime that fetches a page of episode previews
 * for the show given by idec. The constructor properties are the query variables, and
 * serializeVariables writes them as JSON through the variables adapter. adapter() parses the reply
 * into Data, and rootField supplies the compiled selection tree. The nested data classes mirror
 * the selection set in OPERATION_DOCUMENT, so any field change must be made there, here and in the
 * adapters.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.EpisodesPreviewFindQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.EpisodesPreviewFindQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.selections.EpisodesPreviewFindQuerySelections
import cz.alvivel.ivysilani.graphql.type.EpisodeOrderByType

data class EpisodesPreviewFindQuery(
    val idec: String,
    val limit: Any,
    val offset: Int,
    val orderBy: EpisodeOrderByType,
    val onlyPlayable: Boolean,
    val cardWidth: Int,
) : Query<EpisodesPreviewFindQuery.Data> {
    data class Data(
        val episodesPreviewFind: EpisodesPreviewFind,
    ) : Query.Data
    data class EpisodesPreviewFind(
        val items: List<Item>?,
    )
    data class Item(
        val id: String,
        val title: String,
        val description: String?,
        val duration: Int?,
        val playable: Boolean,
        val season: Season?,
        val images: Images,
        val cardLabels: CardLabels,
        val showId: String,
        val showTitle: String,
    )
    data class Season(
        val id: String,
        val title: String,
    )
    data class Images(
        val card: String?,
    )
    /**
     * __typename is selected alongside the CardLabelFragment spread, whose five label fields are
     * read into cardLabelFragment.
     */
    data class CardLabels(
        val __typename: String,
        val cardLabelFragment: CardLabelFragment,
    )

    companion object {
        const val OPERATION_ID: String = "87b0f2ac15adbd536f2d750dec90b7023d8728bcd006a928418997e07df8fd3a"

        const val OPERATION_NAME: String = "EpisodesPreviewFind"

        val OPERATION_DOCUMENT: String
            get() =
                "query EpisodesPreviewFind(${'$'}idec: String!, ${'$'}limit: PaginationAmount!, ${'$'}offset: Int!, ${'$'}orderBy: EpisodeOrderByType!, ${'$'}onlyPlayable: Boolean!, ${'$'}cardWidth: Int!) { episodesPreviewFind(idec: ${'$'}idec, limit: ${'$'}limit, offset: ${'$'}offset, orderBy: ${'$'}orderBy, onlyPlayable: ${'$'}onlyPlayable) { items { id title description duration playable season { id title } images { card(width: ${'$'}cardWidth) } cardLabels { __typename ...CardLabelFragment } showId showTitle } } }  fragment CardLabelFragment on CardLabels { topLeft topRight center bottomLeft bottomRight }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
        EpisodesPreviewFindQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<EpisodesPreviewFindQuery.Data> = EpisodesPreviewFindQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = cz.alvivel.ivysilani.graphql.type.Query.type
    )
        .selections(EpisodesPreviewFindQuerySelections.__root)
        .build()
}
