/*
 * Describes a GraphQL query that reads, for one idec, the progress and finished values under the
 * me field. The Apollo runtime writes idec through serializeVariables and sends the document or
 * its id. It then parses the response through adapter() into the nested Data, Me and Progress
 * classes. rootField exposes the same selection tree as a compiled field for the runtime.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.GetProgressQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.GetProgressQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.GetProgressQuerySelections

import java.io.IOException

data class GetProgressQuery(val idec : String) : Query<GetProgressQuery.Data> {
    companion object {
        const val OPERATION_ID: String = "d3c78fd9363f0e7e02202b817a599063b0a9124d122231f14fd54cb4941bde43"
        /**
         * The getter rebuilds the string on each access, and the escaped dollar signs keep $idec a
         * GraphQL variable rather than a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetProgress(\$idec: String!) { me { progress(idec: \$idec) { finished progress } } }"
        const val OPERATION_NAME: String = "GetProgress"

    }

    override fun id() = OPERATION_ID

    override fun document() = OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GetProgressQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = cz.alvivel.ivysilani.graphql.type.Query.type
    ).selections(
        GetProgressQuerySelections.__root
    ).build()

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes the idec property as the $idec variable, and any IOException from the writer
        // propagates to the caller.
        GetProgressQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    data class Data (
        val me: Me
    ) : Query.Data

    /**
     * progress is nullable, so a response with no progress entry for this idec parses to null and
     * callers must handle that case.
     */
    data class Me (
        val progress: Progress?
    )

    /**
     * finished may be null, while progress is always a non-null Int once an entry exists.
     */
    data class Progress (
        val finished: Boolean?,
        val progress: Int
    )
}
