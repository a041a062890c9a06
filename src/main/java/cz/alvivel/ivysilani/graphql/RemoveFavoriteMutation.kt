/*
 * Describes one GraphQL mutation that removes programmes from favourites, for the Apollo client.
 * The client takes the operation text, identifier and name from the companion constants, writes
 * programmeId through the variables adapter, and parses the reply into Data through the response
 * adapter.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.RemoveFavoriteMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.RemoveFavoriteMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.RemoveFavoriteMutationSelections

data class RemoveFavoriteMutation(
  val programmeId: List<String>
) : Mutation<RemoveFavoriteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which reads programmeId from this instance; the document
   * types it [String!]!, so neither the list nor its items may be null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveFavoriteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RemoveFavoriteMutation_ResponseAdapter.Data.obj()

  /**
   * The fully qualified name is needed because the simple name Mutation here means the imported
   * Apollo interface, not the schema's mutation root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(RemoveFavoriteMutationSelections.__root).build()

  data class Data(
    val programmeFavoriteRemove: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "1f2f75073fa98adbd1cad02667d932a04eda43d7d0321ffa13c3e7e37d67f05d"

    /**
     * The backslash stops Kotlin from treating \$programmeId as a string template, so the GraphQL
     * variable name is sent as written.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation RemoveFavorite(\$programmeId: [String!]!) { programmeFavoriteRemove(programmeId: \$programmeId) }"

    const val OPERATION_NAME: String = "RemoveFavorite"
  }
}
