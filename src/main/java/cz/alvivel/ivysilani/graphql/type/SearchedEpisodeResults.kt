/*
 * Describes the GraphQL object type SearchedEpisodeResults, declared as implementing the
 * PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SearchedEpisodeResults {
  companion object {
    val type: ObjectType = ObjectType.Builder("SearchedEpisodeResults")
        .interfaces(listOf(PaginatedResults.type))
        .build()
  }
}
