/*
 * Describes the GraphQL mutation that removes viewing progress, for the Apollo client. An instance
 * supplies the operation text, identifier and name from its companion, passes its idec value to
 * the variables adapter, and gets back Data built by the response adapter.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.RemoveProgressMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.RemoveProgressMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.RemoveProgressMutationSelections

data class RemoveProgressMutation(
  val idec: Optional<List<String>?> = Optional.Absent
) : Mutation<RemoveProgressMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveProgressMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RemoveProgressMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(RemoveProgressMutationSelections.__root).build()

  /**
   * The result is read as a non-null Boolean from the removeProgress field.
   */
  data class Data(
    val removeProgress: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "5932054b6587645c1468b875baa45fa97184e34523ce54c980303c5e486672ed"

    /**
     * The escaped dollar keeps \$idec literal rather than a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation RemoveProgress(\$idec: [String!]) { removeProgress(idec: \$idec) }"

    const val OPERATION_NAME: String = "RemoveProgress"
  }
}
