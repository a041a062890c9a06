/*
 * Defines a GraphQL query that fetches viewing progress under the me field for a list of items
 * identified by idec strings. serializeVariables writes the list as the $idec variable, which the
 * document declares as a non-null list of non-null strings. The response is read through adapter()
 * into Data. Its Me holds a list of ProgressFind entries, each with an integer progress, an
 * optional finished flag and its own idec.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.GetProgressMultipleQuery_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.GetProgressMultipleQuery_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.GetProgressMultipleQuerySelections

data class GetProgressMultipleQuery(
  val idec: List<String>,
) : Query<GetProgressMultipleQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // An empty idec list is still a valid value for [String!]!, so it is written as an empty JSON
    // array.
    GetProgressMultipleQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      GetProgressMultipleQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Query.type
  ).selections(selections = GetProgressMultipleQuerySelections.__root).build()

  /**
   * Each entry carries its own idec, so results can be matched to the requested ids without
   * relying on list order.
   */
  data class ProgressFind(
    val finished: Boolean?,
    val progress: Int,
    val idec: String,
  )

  data class Me(
    val progressFind: List<ProgressFind>,
  )

  data class Data(
    val me: Me,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "1570a9fe0d87a964bad6f8c5236a22d5aed0b964fd996a91ecec66eae3345e72"

    const val OPERATION_NAME: String = "GetProgressMultiple"

    /**
     * ${'$'} emits a literal dollar sign, keeping $idec a GraphQL variable instead of Kotlin
     * string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetProgressMultiple(${'$'}idec: [String!]!) { me { progressFind(idec: ${'$'}idec) { finished progress idec } } }"
  }
}
