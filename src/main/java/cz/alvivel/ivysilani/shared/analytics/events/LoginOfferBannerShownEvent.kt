package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Event for when a user has banner offering login shown in home screen.
 */
class LoginOfferBannerShownEvent : AnalyticsEvent(
    name = "general_custom_event",
    interaction = false,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The text is the same as in the click events, but there is no button parameter because
        // nothing was clicked.
        return mapOf(
            "custom_param1" to "show",
            "custom_param2" to "banner",
            "custom_param3" to "Mějte svoje oblíbené a rozkoukané pořady na všech zařízeních",
        )
    }
}
