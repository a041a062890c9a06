/*
 * Declares the schema object type EpisodePreview for Apollo's type metadata.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EpisodePreview {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "EpisodePreview").build()
    }
}
