/*
 * Maps the GraphQL enum OrderByDirection to constants, with UNKNOWN__ catching raw strings outside
 * the schema list.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class OrderByDirection(val rawValue: String) {
  asc("asc"),
  desc("desc"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("OrderByDirection", listOf(
        "asc",
        "desc"
    ))

    /**
     * Matching is exact and case-sensitive: "desc" yields desc, while "DESC" finds nothing and
     * returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) : OrderByDirection = values().firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__

    fun knownValues(): Array<OrderByDirection> = arrayOf(
        asc,
        desc
    )
  }
}
