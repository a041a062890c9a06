/*
 * Describes the GraphQL object type SearchedShowResults, declared as implementing the
 * PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchedShowResults {
  companion object {
    val type: ObjectType = ObjectType.Builder("SearchedShowResults")
        .interfaces(listOf(PaginatedResults.type))
        .build()
  }
}
