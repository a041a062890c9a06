/*
 * Base migration error event that turns the code, message and remaining count into analytics
 * parameters, with the message and count put into a hand-built JSON string.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

import cz.alvivel.ivysilani.shared.analytics.events.GeneralErrorEventParams

open class MigrationErrorEventParams(
    val code: String,
    val error: String,
    val remaining: Int,
) : GeneralErrorEventParams {
    override fun toAnalyticsParameters(): Map<String, String> = mapOf(
        "error_code" to code,
        "error_message" to """{"msg":"${escapeJson(error)}", "remaining": "$remaining"}""",
    )

    /**
     * Backslashes are escaped first so the backslashes added for quotes and control characters
     * aren't doubled again.
     */
    private fun escapeJson(value: String): String = value
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\t", "\\t")
}
