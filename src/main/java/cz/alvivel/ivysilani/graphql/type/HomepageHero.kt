/*
 * Declares the HomepageHero interface, implemented by the HomepageHeroBroadcast, Episode and
 * Programme types.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class HomepageHero {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(name = "HomepageHero").build()
    }
}
