/*
 * Holds the schema descriptor for the GraphQL object type User.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class User {
  companion object {
    val type: ObjectType = ObjectType.Builder("User").build()
  }
}
