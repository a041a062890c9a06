/*
 * Interactive signup submit event whose only parameter is always custom_param_1 set to click.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class RegistrationSubmitEvent : AnalyticsEvent(
    name = "user_signup_submit",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> = mapOf(
        "custom_param_1" to "click",
    )
}
