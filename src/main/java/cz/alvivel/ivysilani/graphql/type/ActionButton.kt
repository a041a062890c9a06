/*
 * Declares the ActionButton object type implementing ActionButtonInterface for Apollo type
 * metadata.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ActionButton {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ActionButton")
        .interfaces(listOf(
            ActionButtonInterface.type
        ))
        .build()
  }
}
