/*
 * Declares the schema object type HomepageBlock, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class HomepageBlock {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "HomepageBlock").build()
    }
}
