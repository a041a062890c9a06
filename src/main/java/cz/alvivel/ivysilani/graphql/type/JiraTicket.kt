/*
 * Declares the schema object type JiraTicket, with no interfaces attached.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class JiraTicket {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "JiraTicket").build()
    }
}
