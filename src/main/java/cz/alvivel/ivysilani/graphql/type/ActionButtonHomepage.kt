/*
 * Declares the ActionButtonHomepage object type, which also implements ActionButtonInterface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ActionButtonHomepage {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ActionButtonHomepage")
        .interfaces(listOf(
            ActionButtonInterface.type
        ))
        .build()
  }
}
