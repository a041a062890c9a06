/*
 * Sends an issue report to the server as a GraphQL ticket-creation mutation through Apollo and
 * returns the created ticket.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import com.apollographql.apollo3.ApolloClient

import cz.alvivel.ivysilani.features.settings.data.SettingsRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.graphql.JiraCreateMutation
import cz.alvivel.ivysilani.shared.networking.safeMutation

class SettingsApiDataSource(private val apolloClient: ApolloClient) : SettingsRemoteDataSource
{
    // Converts the input with toApiEntity, runs the mutation through safeMutation, and maps the
    // returned ticket to a ReportIssueTicket holding its id.
    override suspend fun reportIssue(reportIssueInput: ReportIssueInput): ReportIssueTicket {
        val mutation = JiraCreateMutation(reportIssueInput.toApiEntity())
        val data = apolloClient.safeMutation(mutation)

        return data.jiraCreate.toDomain()
    }

}
