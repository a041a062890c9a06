/*
 * Describes the GraphQL object type MenuSubItemCategory, declared as implementing the
 * MenuItemInterface type.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MenuSubItemCategory {
  companion object {
    val type: ObjectType = ObjectType.Builder("MenuSubItemCategory")
        .interfaces(listOf(MenuItemInterface.type))
        .build()
  }
}
