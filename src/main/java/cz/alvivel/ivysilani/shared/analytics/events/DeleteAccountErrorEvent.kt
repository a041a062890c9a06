/*
 * Reports a failed account deletion with the error's message and code.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode

class DeleteAccountErrorEvent(val error: ErrorWithCode) : AnalyticsEvent(
    name = "user_delete_error",
    interaction = false,
) {

    /**
     * A null code becomes an empty string so every value stays non-null.
     */
    override fun getCustomParameters(): Map<String, String> =
        mapOf(
            "error_message" to error.message,
            "error_code" to (error.code ?: ""),
        )
}
