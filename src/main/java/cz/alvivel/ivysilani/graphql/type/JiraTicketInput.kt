/*
 * Carries the four required, non-null fields of a JiraTicketInput value.
 */
package cz.alvivel.ivysilani.graphql.type

data class JiraTicketInput(val description: String, val email: String, val summary: String, val type: TicketType)
