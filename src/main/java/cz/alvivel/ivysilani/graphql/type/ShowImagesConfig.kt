/*
 * Holds the schema descriptor for the GraphQL object type ShowImagesConfig.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ShowImagesConfig {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShowImagesConfig").build()
  }
}
