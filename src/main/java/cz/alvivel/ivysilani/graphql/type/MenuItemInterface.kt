/*
 * Declares the MenuItemInterface interface, which the MenuItemCategory object type implements.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class MenuItemInterface {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(name = "MenuItemInterface").build()
    }
}
