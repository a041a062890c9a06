/*
 * Holds the issue-report form's message and email with their error texts, all starting as empty
 * strings.
 */
package cz.alvivel.ivysilani.features.settings.presentation.model

data class ReportIssueInputs(
    val message: String = "",
    val email: String = "",
    val messageError: String = "",
    val emailError: String = "",
)
