package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Event for when a user clicks on login button in home screen banner offering login.
 */
class LoginOfferBannerLoginClickedEvent : AnalyticsEvent(
    name = "general_custom_event",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // custom_param3 repeats the banner text used by the register and shown events.
        // custom_param4 is the button label.
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "banner",
            "custom_param3" to "Mějte svoje oblíbené a rozkoukané pořady na všech zařízeních",
            "custom_param4" to "Přihlásit se",
        )
    }
}
