package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Event for when a user clicks on register button in home screen banner offering login.
 */
class LoginOfferBannerRegisterClickedEvent : AnalyticsEvent(
    name = "general_custom_event",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // This matches the login click event except for custom_param4, which carries the register
        // button label.
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "banner",
            "custom_param3" to "Mějte svoje oblíbené a rozkoukané pořady na všech zařízeních",
            "custom_param4" to "Registrovat",
        )
    }
}
