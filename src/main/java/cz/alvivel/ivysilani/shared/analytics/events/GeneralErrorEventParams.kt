package cz.alvivel.ivysilani.shared.analytics.events

/**
 * All params for [GeneralErrorEvent] must implement this interface.
 * See [GeneralCustomEventParams] for the analogous interface without errors.
 */
interface GeneralErrorEventParams {
    /**
     * The returned pairs become the error event's custom parameters exactly as given.
     */
    fun toAnalyticsParameters(): Map<String, String>
}
