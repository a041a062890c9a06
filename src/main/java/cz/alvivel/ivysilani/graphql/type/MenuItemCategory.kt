/*
 * Declares MenuItemCategory as an object type registered as implementing the MenuItemInterface
 * interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MenuItemCategory {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "MenuItemCategory").interfaces(listOf(MenuItemInterface.type)).build()
    }
}
