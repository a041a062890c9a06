/*
 * Maps the GraphQL enum CategoryOrderByType to Kotlin constants. UNKNOWN__ catches any raw value
 * that matches none of the listed constants.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class CategoryOrderByType(
  val rawValue: String
) {
  alphabet("alphabet"),
  popular("popular"),
  popular_previous_seven_days("popular_previous_seven_days"),
  premiere("premiere"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "CategoryOrderByType",
        values = listOf(
            "alphabet",
            "popular",
            "popular_previous_seven_days",
            "premiere")
    )

    /**
     * Searches every constant, including UNKNOWN__, so "popular" maps to popular and any unmatched
     * string maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CategoryOrderByType = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * Unlike values(), this omits UNKNOWN__ and returns the four names listed in type.
     */
    fun knownValues(): Array<CategoryOrderByType> = arrayOf(
        alphabet,
        popular,
        popular_previous_seven_days,
        premiere,
    )
  }
}
