package cz.alvivel.ivysilani.shared.analytics.events

/**
 * General event to log custom actions.
 *
 * See [GeneralErrorEvent] for the analogous event for errors.
 */
data class GeneralCustomEvent(
    val params: GeneralCustomEventParams,
) : AnalyticsEvent(
    name = "general_custom_event",
    interaction = false,
) {

    /**
     * The params object alone decides the keys; the map is rebuilt on every read.
     */
    override fun getCustomParameters(): Map<String, String> =
        params.toAnalyticsParameters()
}
