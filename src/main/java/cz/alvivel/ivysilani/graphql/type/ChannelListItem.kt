/*
 * Declares the ChannelListItem object type for Apollo's compiled schema metadata.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelListItem {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ChannelListItem").build()
  }
}
