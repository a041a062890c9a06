/*
 * Maps the GraphQL enum TicketType to constants; knownValues leaves out the UNKNOWN__ fallback.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class TicketType(val rawValue: String) {
  mail("mail"),
  service("service"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("TicketType", listOf(
        "mail",
        "service"
    ))

    /**
     * Matching is exact: "service" gives service, while any unlisted string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) : TicketType = values().firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__

    fun knownValues(): Array<TicketType> = arrayOf(
        mail,
        service
    )
  }
}
