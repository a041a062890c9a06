/*
 * Declares the HomepageHeroEntity interface, which LiveBroadcastItem and MediumMeta both
 * implement.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class HomepageHeroEntity {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(name = "HomepageHeroEntity").build()
    }
}
