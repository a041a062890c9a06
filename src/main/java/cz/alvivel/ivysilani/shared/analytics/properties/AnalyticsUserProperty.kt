package cz.alvivel.ivysilani.shared.analytics.properties

/**
 * A user property sent to the analytics services as a name and a string value.
 */
sealed class AnalyticsUserProperty(
    val name: String,
    open val value: String,
)
