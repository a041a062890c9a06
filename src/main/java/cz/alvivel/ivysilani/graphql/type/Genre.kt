/*
 * Declares the schema object type Genre, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Genre {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Genre").build()
    }
}
