/*
 * Reports a successful TV login as a non-interaction event that carries no custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class TvLoginSuccessEvent : AnalyticsEvent(
    name = "user_login_tv_success",
    interaction = false,
) {

    override fun getCustomParameters(): Map<String, String> =
        emptyMap()
}
