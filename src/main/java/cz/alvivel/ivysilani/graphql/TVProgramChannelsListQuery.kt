/*
 * Describes a GraphQL query that fetches the list of TV program channels, optionally for a given
 * date, with channel logos requested in normal or inverted form. The Apollo runtime identifies the
 * operation through id, document and name. It writes the date and inverted variables through the
 * variables adapter and parses the response into Data through adapter(). rootField exposes the
 * selection tree of the response.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.TVProgramChannelsListQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.TVProgramChannelsListQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.TVProgramChannelsListQuerySelections

/**
 * Absent means date was never set, which differs from an explicit Optional.Present(null). inverted
 * has no default because the document declares it Boolean!.
 */
data class TVProgramChannelsListQuery(
    val date: Optional<Any?> = Optional.Absent,
    val inverted: Boolean,
) : Query<TVProgramChannelsListQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        TVProgramChannelsListQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = TVProgramChannelsListQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = cz.alvivel.ivysilani.graphql.type.Query.type
    )
        .selections(selections = TVProgramChannelsListQuerySelections.__root)
        .build()

    /**
     * Only encoder may be null; every other field, including the nested settings, is expected in
     * each list entry.
     */
    data class TVProgramChannelsList(
        val channelAsString: String,
        val encoder: String?,
        val channelSettings: TVProgramChannelsListQuery.ChannelSettings,
    )

    data class Data(
        val TVProgramChannelsList: List<TVProgramChannelsList>,
    ) : Query.Data

    data class ChannelSettings(
        val channelColor: String,
        val channelLogo: String,
        val channelName: String,
    )

    companion object {
        /**
         * id() returns this fixed string, so it must be kept in step with OPERATION_DOCUMENT
         * whenever the query text changes.
         */
        const val OPERATION_ID: String = "9a5caf5a593dfaedf5c81846bab550d6201f7d71ce4a157830fb71e53216f302"

        /**
         * ${'$'} yields a literal dollar sign inside the Kotlin string. inverted reaches only
         * channelLogo, and date reaches only the top-level field.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query TVProgramChannelsList(${'$'}date: Date, ${'$'}inverted: Boolean!) { TVProgramChannelsList(date: ${'$'}date) { channelAsString encoder channelSettings { channelColor channelLogo(inverted: ${'$'}inverted) channelName } } }"

        const val OPERATION_NAME: String = "TVProgramChannelsList"
    }
}
