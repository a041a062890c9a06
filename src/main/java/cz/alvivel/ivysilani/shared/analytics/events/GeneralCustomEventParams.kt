package cz.alvivel.ivysilani.shared.analytics.events

/**
 * All params for [GeneralCustomEvent] must implement this interface.
 * See [GeneralErrorEventParams] for the analogous interface for errors.
 */
interface GeneralCustomEventParams {
    /**
     * The returned pairs become the event's custom parameters exactly as given.
     */
    fun toAnalyticsParameters(): Map<String, String>
}
