/*
 * Describes the GraphQL object type ShowsList, which implements the PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ShowsList {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShowsList")
        .interfaces(listOf(PaginatedResults.type))
        .build()
  }
}
