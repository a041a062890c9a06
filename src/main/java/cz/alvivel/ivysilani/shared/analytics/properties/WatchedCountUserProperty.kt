/*
 * Passes the given string to AnalyticsUserProperty under the name user_unfinished_count.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class WatchedCountUserProperty(override val value: String) : AnalyticsUserProperty(
    name = "user_unfinished_count",
    value = value,
)
