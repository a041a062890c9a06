/*
 * Declares LiveBroadcastItem as an object type implementing HomepageHeroEntity; HomepageHeroAsset
 * lists it as a member.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LiveBroadcastItem {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "LiveBroadcastItem").interfaces(listOf(HomepageHeroEntity.type)).build()
    }
}
