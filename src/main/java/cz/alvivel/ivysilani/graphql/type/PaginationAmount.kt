/*
 * Declares the custom scalar PaginationAmount, whose values map to the Kotlin type kotlin.Any.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class PaginationAmount {
  companion object {
    val type: CustomScalarType = CustomScalarType("PaginationAmount", "kotlin.Any")
  }
}
