/*
 * Holds the schema descriptor for the GraphQL object type ShowCard.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ShowCard {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShowCard").build()
  }
}
