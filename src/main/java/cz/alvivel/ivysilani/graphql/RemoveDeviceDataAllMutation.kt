/*
 * Describes a GraphQL mutation with no variables that sends RemoveDeviceDataAll and reads back one
 * Boolean, deviceRemoveDataAll. Because the class holds no state, equality and hashing depend only
 * on the class, so any two instances count as the same operation. serializeVariables writes
 * nothing.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.RemoveDeviceDataAllMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.selections.RemoveDeviceDataAllMutationSelections

@Suppress("UNCHECKED_CAST", "ClassName")
class RemoveDeviceDataAllMutation() : Mutation<RemoveDeviceDataAllMutation.Data> {
  companion object {
    const val OPERATION_ID: String =
        "5b7f75d9563d1ba32d6a761f58d9333629efeaf89f2f0b864dee054527c08eeb"

    const val OPERATION_NAME: String = "RemoveDeviceDataAll"

    val OPERATION_DOCUMENT: String
      get() = "mutation RemoveDeviceDataAll { deviceRemoveDataAll }"
  }

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Any two instances are equal, since there are no fields to compare.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Matches equals: every instance shares the class's hash.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<Data> = RemoveDeviceDataAllMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(RemoveDeviceDataAllMutationSelections.__root).build()


  /**
   * The operation declares no variables, so nothing is written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * The result is a single non-null Boolean.
   */
  data class Data(
    val deviceRemoveDataAll: Boolean
  ) : Mutation.Data
}
