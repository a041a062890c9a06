/*
 * Declares the settings screen's click callbacks and extends report-issue navigation, so one
 * object also handles those inherited callbacks, such as going back and opening the GDPR page.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.reportissue.ReportIssueNavigation

/**
 * [SettingsScreen] callbacks class for handling navigation from the screen.
 */
interface SettingsNavigation : ReportIssueNavigation {
    fun onSubtitlesAndVideoQualityClick()
    fun onReportIssueClick()
    fun onAccessibilityStatementClick()
    fun onPrivacyProtectionClick()
    fun onOpenOneTrustPrefClick()
    fun onRegisterClick()
    fun onLoginClick()
    fun onEditProfileClick()
}
