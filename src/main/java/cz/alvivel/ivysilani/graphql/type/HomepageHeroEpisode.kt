/*
 * Declares HomepageHeroEpisode as an object type registered as implementing the HomepageHero
 * interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HomepageHeroEpisode {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HomepageHeroEpisode").interfaces(listOf(HomepageHero.type)).build()
    }
}
