/*
 * Describes the Migrate GraphQL mutation, which passes a device id and a clearAfterSuccess flag
 * and receives a single Boolean from userMigrate. Apollo reads the document, name and id to build
 * the request. It writes both variables with the generated variables adapter and decodes the
 * response through the response adapter into Data.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.MigrateMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.MigrateMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.MigrateMutationSelections

data class MigrateMutation(
  val deviceId: String,
  val clearAfterSuccess: Boolean
) : Mutation<MigrateMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    MigrateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = MigrateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(MigrateMutationSelections.__root).build()

  /**
   * userMigrate is a scalar field with no sub-selection, so Data holds the Boolean directly
   * instead of a nested object type.
   */
  data class Data(
    val userMigrate: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "8054027388437c77d3d7e13f0c122ba1f4f3d3452c7f1c6a0496752e467b3bfd"

    const val OPERATION_NAME: String = "Migrate"

    /**
     * Both variables are declared non-null (String!, Boolean!), which matches the non-nullable
     * constructor properties. The field takes no selection set because it returns a scalar.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation Migrate(${'$'}deviceId: String!, ${'$'}clearAfterSuccess: Boolean!) { userMigrate(deviceId: ${'$'}deviceId, clearAfterSuccess: ${'$'}clearAfterSuccess) }"
  }
}
