/*
 * Describes the GraphQL interface PaginatedResults, which several list result types here
 * implement.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class PaginatedResults {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("PaginatedResults").build()
  }
}
