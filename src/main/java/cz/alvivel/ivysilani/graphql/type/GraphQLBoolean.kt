/*
 * Describes the GraphQL Boolean scalar, mapped to Kotlin's Boolean type here.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
    companion object {
        val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
    }
}
