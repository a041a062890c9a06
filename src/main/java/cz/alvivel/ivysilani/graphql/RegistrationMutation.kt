/*
 * Describes the Registration mutation, which submits sign-up details and receives a String from
 * userRegister. Required arguments are plain properties, while lastName, emailParent and
 * marketingAgreement are Optional wrappers that default to Absent. Apollo builds the request from
 * document(), name() and id(), writes the variables through the generated adapter, and parses the
 * result into Data.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.RegistrationMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.RegistrationMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.RegistrationMutationSelections

/**
 * Optional lets a caller tell leaving a variable out (Optional.Absent) apart from sending an
 * explicit null through Optional.Present(null). Because of the defaults, only email, firstName,
 * password and agreementGiven must be given when constructing this class.
 */
data class RegistrationMutation(
  val email: String,
  val firstName: String,
  val password: String,
  val lastName: Optional<String?> = Optional.Absent,
  val agreementGiven: Boolean,
  val emailParent: Optional<String?> = Optional.Absent,
  val marketingAgreement: Optional<Boolean?> = Optional.Absent
) : Mutation<RegistrationMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RegistrationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RegistrationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(RegistrationMutationSelections.__root).build()

  data class Data(
    val userRegister: String
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "9538468fd8825baccefbcf1c1868dc39adc222846a13d5b0de8d6eb9afec98e4"

    const val OPERATION_NAME: String = "Registration"

    /**
     * The three optional arguments are declared nullable in GraphQL (no !), which matches the
     * Optional<T?> properties. The other four are non-null, which matches the plain String and
     * Boolean properties.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation Registration(${'$'}email: String!, ${'$'}firstName: String!, ${'$'}password: String!, ${'$'}lastName: String, ${'$'}agreementGiven: Boolean!, ${'$'}emailParent: String, ${'$'}marketingAgreement: Boolean) { userRegister(email: ${'$'}email, firstName: ${'$'}firstName, password: ${'$'}password, lastName: ${'$'}lastName, agreementGiven: ${'$'}agreementGiven, emailParent: ${'$'}emailParent, marketingAgreement: ${'$'}marketingAgreement) }"
  }
}
