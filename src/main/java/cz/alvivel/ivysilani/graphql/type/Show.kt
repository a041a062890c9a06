/*
 * Describes the GraphQL object type Show, which implements the HomepageHeroEntity interface.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Show {
  companion object {
    val type: ObjectType = ObjectType.Builder("Show")
        .interfaces(listOf(HomepageHeroEntity.type))
        .build()
  }
}
