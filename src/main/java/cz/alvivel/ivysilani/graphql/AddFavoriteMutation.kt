/*
 * Describes a GraphQL mutation that marks one programme, given by programmeId, as a favourite, in
 * the form the Apollo Kotlin runtime executes. The runtime asks this object for its id, name and
 * document text, writes programmeId as a request variable, and parses the reply through the
 * response adapter into Data, whose single Boolean comes from programmeFavoriteAdd.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.adapter.AddFavoriteMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.AddFavoriteMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.AddFavoriteMutationSelections

data class AddFavoriteMutation(
  val programmeId: String
) : Mutation<AddFavoriteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * The variables adapter writes this instance's programmeId, which fills the $programmeId
   * placeholder declared as String! in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddFavoriteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddFavoriteMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
  ).selections(AddFavoriteMutationSelections.__root).build()

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val programmeFavoriteAdd: Boolean
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "fa8a0abb590439682a33d222da2cbad7db7d61acea64bb10ba04d5e1e73af384"

    /**
     * ${'$'} yields a literal dollar sign, so Kotlin leaves $programmeId in the text instead of
     * treating it as string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation AddFavorite(${'$'}programmeId: String!) { programmeFavoriteAdd(programmeId: ${'$'}programmeId) }"

    const val OPERATION_NAME: String = "AddFavorite"
  }
}
