/*
 * Callbacks the report-issue screen uses to go back or open a GDPR url.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

interface ReportIssueEpisodeNavigation {

    fun onNavigateBack()

    fun onGDPRClick(url: String)
}
