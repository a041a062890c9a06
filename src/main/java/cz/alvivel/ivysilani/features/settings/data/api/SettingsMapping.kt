/*
 * Converts domain issue-report types to the generated GraphQL input types, and the created ticket
 * back to the domain.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.graphql.JiraCreateMutation
import cz.alvivel.ivysilani.graphql.type.JiraTicketInput
import cz.alvivel.ivysilani.graphql.type.TicketType

/**
 * The arguments are positional, so they must keep the constructor's order: description, email,
 * summary, type.
 */
fun ReportIssueInput.toApiEntity() = JiraTicketInput(
    description, email, summary, type.toApiEntity()
)

/**
 * This when is an expression without else, so a new domain ticket type will not compile until it
 * is mapped here.
 */
fun ReportIssueInput.TicketType.toApiEntity() = when (this) {
    ReportIssueInput.TicketType.MAIL -> TicketType.mail
    ReportIssueInput.TicketType.SERVICE -> TicketType.service
}

fun JiraCreateMutation.JiraCreate.toDomain() = ReportIssueTicket(id)
