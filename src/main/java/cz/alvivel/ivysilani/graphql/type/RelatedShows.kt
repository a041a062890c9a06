/*
 * Describes the GraphQL object type RelatedShows, which implements the PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class RelatedShows {
  companion object {
    val type: ObjectType = ObjectType.Builder("RelatedShows")
        .interfaces(listOf(PaginatedResults.type))
        .build()
  }
}
