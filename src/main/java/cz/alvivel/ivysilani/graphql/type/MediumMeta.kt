/*
 * Declares MediumMeta as an object type implementing HomepageHeroEntity, also a HomepageHeroAsset
 * member.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MediumMeta {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "MediumMeta").interfaces(listOf(HomepageHeroEntity.type)).build()
    }
}
