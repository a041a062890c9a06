package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode

/**
 * Event for when a user fails to log in.
 */
class LoginErrorEvent(
    /**
     * Error that occurred during login.
     */
    val error: ErrorWithCode,
) : AnalyticsEvent(
    name = "user_login_error",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // A missing error code is sent as an empty string, so both keys are always present.
        return mapOf(
            "error_message" to error.message,
            "error_code" to error.code.orEmpty(),
        )
    }
}
