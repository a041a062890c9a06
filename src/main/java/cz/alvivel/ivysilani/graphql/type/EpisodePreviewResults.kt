/*
 * Declares the EpisodePreviewResults object type, registered as implementing the PaginatedResults
 * interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class EpisodePreviewResults {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "EpisodePreviewResults").interfaces(listOf(PaginatedResults.type)).build()
    }
}
