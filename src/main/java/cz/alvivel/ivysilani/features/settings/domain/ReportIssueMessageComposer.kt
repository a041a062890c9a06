/*
 * Composes report message strings from issue text and email; the episode variant adds an idec.
 */
package cz.alvivel.ivysilani.features.settings.domain

interface ReportIssueMessageComposer {

    fun getReportMessage(issueMessage: String, issueEmail: String): String

    fun getEpisodeReportMessage(
        issueMessage: String,
        issueEmail: String,
        idec: String
    ): String
}
