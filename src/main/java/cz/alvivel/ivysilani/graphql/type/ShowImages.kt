/*
 * Holds the schema descriptor for the GraphQL object type ShowImages.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ShowImages {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShowImages").build()
  }
}
