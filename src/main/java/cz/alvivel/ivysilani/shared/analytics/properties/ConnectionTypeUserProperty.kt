/*
 * Passes the given string to AnalyticsUserProperty under the name user_connection_type.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class ConnectionTypeUserProperty(override val value: String) : AnalyticsUserProperty(
    name = "user_connection_type",
    value = value,
)
