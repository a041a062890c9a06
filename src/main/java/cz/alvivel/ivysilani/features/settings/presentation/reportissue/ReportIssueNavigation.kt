/*
 * Callbacks the report-issue screen uses to leave itself or to open the GDPR link.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

interface ReportIssueNavigation {
    fun onNavigateBack()
    fun onGDPRClick(url: String)
}
