/*
 * Declares the ActionButtonInterface interface type shared by both action-button objects.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class ActionButtonInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "ActionButtonInterface").build()
  }
}
