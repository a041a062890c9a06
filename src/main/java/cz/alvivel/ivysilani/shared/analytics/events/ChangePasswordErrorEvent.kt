/*
 * Password-change error event, not an interaction, reporting the error's message and code.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode

class ChangePasswordErrorEvent(
    val error: ErrorWithCode,
) : AnalyticsEvent(
    "user_password_set_error",
    false
) {
    /**
     * A null code is sent as an empty string.
     */
    override fun getCustomParameters(): Map<String, String> =
        mapOf(
            "error_message" to error.message,
            "error_code" to (error.code ?: ""),
        )
}
