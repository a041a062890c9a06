/*
 * Declares the schema object type LiveBroadcast, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LiveBroadcast {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "LiveBroadcast").build()
    }
}
