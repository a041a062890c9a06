/*
 * Holds the schema descriptor for the GraphQL object type TVProgramDailyChannelsPlan.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class TVProgramDailyChannelsPlan {
  companion object {
    val type: ObjectType = ObjectType.Builder("TVProgramDailyChannelsPlan").build()
  }
}
