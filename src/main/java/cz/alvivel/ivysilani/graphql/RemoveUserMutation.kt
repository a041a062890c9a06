/*
 * Describes the GraphQL mutation that requests user removal and takes no variables, for the Apollo
 * client. The client takes the operation text, identifier and name from the companion, writes
 * nothing for variables, and parses the reply into Data through the response adapter.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.RemoveUserMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.selections.RemoveUserMutationSelections

class RemoveUserMutation : Mutation<RemoveUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = RemoveUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(RemoveUserMutationSelections.__root).build()

  data class Data(
    val userRemovalRequest: Boolean
  ) : Mutation.Data

  /**
   * With no properties to compare, every instance equals every other, and hashCode uses the class
   * hash so equal instances share one value when used as keys.
   */
  override fun equals(other: Any?): Boolean = other != null && other is RemoveUserMutation

  override fun hashCode(): Int = this::class.hashCode()

  companion object {
    const val OPERATION_ID: String =
        "338259fa02ffc0b7191978d2f53d74fa329f1a669d2b2d0de350b9d3a19417e0"

    val OPERATION_DOCUMENT: String
      get() = "mutation RemoveUser { userRemovalRequest }"

    const val OPERATION_NAME: String = "RemoveUser"
  }
}
