/*
 * Password-change success event, not an interaction, with no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class ChangePasswordSuccessEvent : AnalyticsEvent(
    "user_password_set_success",
    false
) {
    override fun getCustomParameters(): Map<String, String> =
        mapOf()
}
