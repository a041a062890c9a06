/*
 * Defines the GraphQL mutation that sends a current and a new password and reads back the Boolean
 * field userUpdatePassword. The Apollo runtime identifies the operation through id, document and
 * name, writes the two variables through serializeVariables, and parses the reply into Data
 * through adapter(). rootField gives the compiled selection tree under the mutation root type. All
 * four methods read fixed companion constants or generated adapter and selection objects, so they
 * can be called in any order.
 */
package cz.alvivel.ivysilani.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.adapter.UpdatePasswordMutation_ResponseAdapter
import cz.alvivel.ivysilani.graphql.adapter.UpdatePasswordMutation_VariablesAdapter
import cz.alvivel.ivysilani.graphql.selections.UpdatePasswordMutationSelections

/**
 * Both passwords are non-null, matching the String! variable declarations in the operation
 * document.
 */
data class UpdatePasswordMutation(
        val currentPassword: String,
        val newPassword: String
) : Mutation<UpdatePasswordMutation.Data> {
    data class Data(
            val userUpdatePassword: Boolean
    ) : Mutation.Data

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Passes this whole instance to the generated variables adapter, which writes both password
     * properties into the JSON variables object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            UpdatePasswordMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = UpdatePasswordMutation_ResponseAdapter.Data.obj()

    /**
     * Names the root "data" and types it as the schema's Mutation type, so cached or parsed
     * results hang under that root.
     */
    override fun rootField(): CompiledField =
            CompiledField.Builder(
                    name = "data",
                    type = cz.alvivel.ivysilani.graphql.type.Mutation.type
            )
                    .selections(UpdatePasswordMutationSelections.__root)
                    .build()

    companion object {
        const val OPERATION_ID: String =
                "8caa7b2c39d4fdcf3469d0aab7b565a0789c44b23f798e2f72ac4e3a39a3d505"

        // This is a getter rather than a const, so the string is returned on each access, and the
        // \$ escapes keep the GraphQL variable markers from becoming Kotlin templates.
        val OPERATION_DOCUMENT: String
            get() =
                "mutation UpdatePassword(\$currentPassword: String!, \$newPassword: String!) { userUpdatePassword(currentPassword: \$currentPassword, newPassword: \$newPassword) }"

        const val OPERATION_NAME: String = "UpdatePassword"
    }
}
