/*
 * Declares the custom Date scalar, which is mapped to kotlin.Any and so has no typed adapter.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class Date {
  companion object {
    val type: CustomScalarType = CustomScalarType("Date", "kotlin.Any")
  }
}
