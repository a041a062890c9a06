/*
 * Declares the schema object type HeroImages, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HeroImages {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HeroImages").build()
    }
}
