/*
 * Declares the EpisodeList object type, registered as implementing the PaginatedResults interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EpisodeList {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "EpisodeList")
        .interfaces(listOf(
            PaginatedResults.type
        ))
        .build()
  }
}
