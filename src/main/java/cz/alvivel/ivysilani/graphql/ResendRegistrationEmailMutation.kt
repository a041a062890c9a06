/*
 * Describes the GraphQL mutation that asks the server to resend a registration email for a given
 * user, for the Apollo client. The client reads the operation text, identifier and name from the
 * companion, writes userId through the variables adapter, and parses the reply into Data with the
 * response adapter.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.ResendRegistrationEmailMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.ResendRegistrationEmailMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.ResendRegistrationEmailMutationSelections

data class ResendRegistrationEmailMutation(
  val userId: String
) : Mutation<ResendRegistrationEmailMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ResendRegistrationEmailMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      ResendRegistrationEmailMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field from the generated selections, typed as the schema's Mutation root, so
   * Apollo knows which fields to expect under data.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(ResendRegistrationEmailMutationSelections.__root).build()

  /**
   * userRegisterResend is the only field selected and is read as a non-null Boolean.
   */
  data class Data(
    val userRegisterResend: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "57833692af4bf5841edf23374536da69330c7512a3f575203e643486bb834078"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation ResendRegistrationEmail(\$userId: String!) { userRegisterResend(userId: \$userId) }"

    const val OPERATION_NAME: String = "ResendRegistrationEmail"
  }
}
