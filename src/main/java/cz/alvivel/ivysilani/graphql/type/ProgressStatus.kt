/*
 * Holds the schema descriptor for the GraphQL object type ProgressStatus.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProgressStatus {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProgressStatus").build()
  }
}
