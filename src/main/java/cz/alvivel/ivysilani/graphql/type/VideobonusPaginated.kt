/*
 * Describes the GraphQL object type VideobonusPaginated, declared as implementing the
 * PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class VideobonusPaginated {
  companion object {
    val type: ObjectType = ObjectType.Builder("VideobonusPaginated")
        .interfaces(listOf(PaginatedResults.type))
        .build()
  }
}
