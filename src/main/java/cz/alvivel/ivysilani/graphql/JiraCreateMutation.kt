/*
 * Describes a GraphQL mutation that sends a JiraTicketInput and reads back the id of the created
 * ticket. Apollo calls document(), name() and id() to build the request. It calls
 * serializeVariables() to write the input through the generated variables adapter. It uses
 * adapter() and rootField() to parse the response into Data, which wraps JiraCreate.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.JiraCreateMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.JiraCreateMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.JiraCreateMutationSelections
import cz.alvivel.ivysilani.graphql.type.JiraTicketInput

data class JiraCreateMutation(
  val input: JiraTicketInput
) : Mutation<JiraCreateMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    JiraCreateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = JiraCreateMutation_ResponseAdapter.Data.obj()

  /**
   * The parse tree is rooted at the schema's Mutation type, and its generated selections mirror
   * the jiraCreate { id } shape of the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(JiraCreateMutationSelections.__root).build()

  data class Data(
    val jiraCreate: JiraCreate
  ) : Mutation.Data

  data class JiraCreate(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String =
        "26595667cc1ec6703b688d614cd5c6ad8189f90ada25f0fc83fcf5c7a6cc1748"

    const val OPERATION_NAME: String = "JiraCreate"

    /**
     * This is a getter, not a const. ${'$'} produces a literal dollar sign, so $input reaches the
     * server instead of being read as Kotlin string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation JiraCreate(${'$'}input: JiraTicketInput!) { jiraCreate(input: ${'$'}input) { id } }"
  }
}
