/*
 * Bundles an issue report's summary, description and contact email with one of two ticket types.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class ReportIssueInput(
    val description: String,
    val email: String,
    val summary: String,
    val type: TicketType,
) {

    enum class TicketType {
        MAIL,
        SERVICE,
    }
}
