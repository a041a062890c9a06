/*
 * Describes the GraphQL Int scalar, mapped to Kotlin's Int type.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    }
}
