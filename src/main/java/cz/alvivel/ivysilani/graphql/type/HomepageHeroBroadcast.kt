/*
 * Declares HomepageHeroBroadcast as an object type registered as implementing the HomepageHero
 * interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HomepageHeroBroadcast {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HomepageHeroBroadcast").interfaces(listOf(HomepageHero.type)).build()
    }
}
