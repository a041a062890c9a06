/*
 * Holds form state for reporting an episode issue, where empty strings mean no input or no error.
 */
package cz.alvivel.ivysilani.features.episode.presentation.model

data class ReportEpisodeIssueInputs(
    val message: String = "",
    val email: String = "",
    val messageError: String = "",
    val emailError: String = "",
    val idec: String = ""
)
