/*
 * Passes the given string to AnalyticsUserProperty under the name user_favorites_count.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class FavoritesCountUserProperty(override val value: String) : AnalyticsUserProperty(
    name = "user_favorites_count",
    value = value,
)
