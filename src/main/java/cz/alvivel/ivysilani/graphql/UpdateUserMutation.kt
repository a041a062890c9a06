/*
 * Defines the GraphQL mutation that updates a user's first and last name and reads back the
 * Boolean field userUpdate. It follows the same Apollo Mutation contract as the password mutation.
 * Identity comes from companion constants, variables are written by the generated variables
 * adapter, the response is parsed into Data, and rootField supplies the compiled selections.
 * Unlike the password mutation, lastName is optional, which matches its nullable declaration in
 * the document.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.UpdateUserMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.UpdateUserMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.UpdateUserMutationSelections

data class UpdateUserMutation(
        val firstName: String,
        val lastName: Optional<String?> = Optional.Absent
) : Mutation<UpdateUserMutation.Data> {
    data class Data(
            val userUpdate: Boolean
    ) : Mutation.Data

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            UpdateUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * The generated response adapter turns the JSON reply into Data, whose single userUpdate flag
     * is the server's result.
     */
    override fun adapter(): Adapter<Data> = UpdateUserMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
            CompiledField.Builder(
                    name = "data",
                    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
            )
                    .selections(UpdateUserMutationSelections.__root)
                    .build()

    companion object {
        const val OPERATION_ID: String =
                "adecf5e096d4c675a7cac7328b331c21b53234ad3c844e368aa52eaa37dabab0"

        // \$lastName is declared as String without the non-null marker, so this document accepts
        // an omitted or null last name while firstName stays required.
        val OPERATION_DOCUMENT: String
            get() =
                "mutation UpdateUser(\$firstName: String!, \$lastName: String) { userUpdate(firstName: \$firstName, lastName: \$lastName) }"

        const val OPERATION_NAME: String = "UpdateUser"
    }
}
