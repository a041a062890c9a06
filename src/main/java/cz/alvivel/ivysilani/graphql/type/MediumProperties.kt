/*
 * Declares the schema object type MediumProperties, with no interfaces attached here.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MediumProperties {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "MediumProperties").build()
    }
}
