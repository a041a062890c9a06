/*
 * Declares the HomepageBlockAsset union, whose members are ChannelCard, EpisodeCard and ShowCard.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.UnionType

class HomepageBlockAsset {
    companion object {
        val type: UnionType = UnionType(name = "HomepageBlockAsset", ChannelCard.type, EpisodeCard.type, ShowCard.type)
    }
}
