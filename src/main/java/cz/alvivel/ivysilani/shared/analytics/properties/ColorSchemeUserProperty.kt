/*
 * Passes the given string to AnalyticsUserProperty under the name user_color_scheme.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class ColorSchemeUserProperty(override val value: String) : AnalyticsUserProperty(
    name = "user_color_scheme",
    value = value,
)
