/*
 * Declares the schema object type FlatGenre, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FlatGenre {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "FlatGenre").build()
    }
}
