/*
 * Declares the CardLabels object type, the type condition used by label fragments.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CardLabels {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "CardLabels").build()
  }
}
