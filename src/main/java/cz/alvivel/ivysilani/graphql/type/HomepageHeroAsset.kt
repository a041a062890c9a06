/*
 * Declares the HomepageHeroAsset union, whose members are LiveBroadcastItem, MediumMeta and Show.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.UnionType

class HomepageHeroAsset {
    companion object {
        val type: UnionType = UnionType(name = "HomepageHeroAsset", LiveBroadcastItem.type, MediumMeta.type, Show.type)
    }
}
