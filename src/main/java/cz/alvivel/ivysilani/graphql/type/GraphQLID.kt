/*
 * Describes the GraphQL ID scalar, mapped to a Kotlin String.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
    companion object {
        val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
}
