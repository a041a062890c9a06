package cz.alvivel.ivysilani.features.settings.domain.model

/**
 * The ticket the server created for a reported issue; only its id comes back.
 */
data class ReportIssueTicket(
    val id: String,
)
