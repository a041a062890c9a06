/*
 * Declares the schema object type HeroDesign, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HeroDesign {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HeroDesign").build()
    }
}
