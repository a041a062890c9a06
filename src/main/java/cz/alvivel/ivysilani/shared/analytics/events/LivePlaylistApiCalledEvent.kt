package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Event for when an API call is made to fetch a live stream playlist.
 */
class LivePlaylistApiCalledEvent(
    /**
     * Url of the API call.
     */
    val url: String,
) : AnalyticsEvent(
    name = "general_custom_event",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The event name is generic, so custom_param1 marks this as a playlist call and
        // custom_param2 holds the URL.
        return mapOf(
            "custom_param1" to "call_playlist",
            "custom_param2" to url,
        )
    }
}
