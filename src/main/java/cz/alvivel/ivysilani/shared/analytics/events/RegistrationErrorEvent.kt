/*
 * Reports a failed signup with the error's message and code.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode

class RegistrationErrorEvent(
    val error: ErrorWithCode,
) : AnalyticsEvent(
    name = "user_signup_error",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The message is cut to its first 100 characters and a null code becomes an empty string,
        // so both values are always present.
        return mapOf(
            "error_message" to error.message.take(100),
            "error_code" to (error.code ?: "")
        )
    }
}
