/*
 * Holds the schema descriptor for the GraphQL object type Progress.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Progress {
  companion object {
    val type: ObjectType = ObjectType.Builder("Progress").build()
  }
}
