package cz.alvivel.ivysilani.shared.analytics.events

/**
 * General error event to log error details.
 *
 * See [GeneralCustomEvent] for the analogous event without errors.
 */
data class GeneralErrorEvent(
    val params: GeneralErrorEventParams,
) : AnalyticsEvent(
    name = "general_error",
    interaction = false,
) {

    /**
     * The params object alone decides the keys; the map is rebuilt on every read.
     */
    override fun getCustomParameters(): Map<String, String> =
        params.toAnalyticsParameters()
}
