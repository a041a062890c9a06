/*
 * Holds the schema descriptor for the GraphQL object type VideoIndex.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class VideoIndex {
  companion object {
    val type: ObjectType = ObjectType.Builder("VideoIndex").build()
  }
}
