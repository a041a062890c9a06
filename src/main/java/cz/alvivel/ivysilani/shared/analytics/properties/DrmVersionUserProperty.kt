/*
 * Passes the given string to AnalyticsUserProperty under the name user_drm_version.
 */
package cz.alvivel.ivysilani.shared.analytics.properties

data class DrmVersionUserProperty(override val value: String) : AnalyticsUserProperty(
    name = "user_drm_version",
    value = value,
)
