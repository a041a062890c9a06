/*
 * Holds the schema descriptor for the GraphQL object type RatingLabel.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class RatingLabel {
  companion object {
    val type: ObjectType = ObjectType.Builder("RatingLabel").build()
  }
}
