/*
 * Holds the schema descriptor for the GraphQL object type Videobonus.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Videobonus {
  companion object {
    val type: ObjectType = ObjectType.Builder("Videobonus").build()
  }
}
