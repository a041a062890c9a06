/*
 * Declares HomepageBlockAssets as an object type registered as implementing the PaginatedResults
 * interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HomepageBlockAssets {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HomepageBlockAssets").interfaces(listOf(PaginatedResults.type)).build()
    }
}
