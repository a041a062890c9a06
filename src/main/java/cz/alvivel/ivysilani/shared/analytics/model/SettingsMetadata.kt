/*
 * Carries an optional settings name and value for analytics.
 */
package cz.alvivel.ivysilani.shared.analytics.model

data class SettingsMetadata(
    val name: String? = null,
    val value: String? = null,
)

/**
 * Null fields are skipped, so both null gives an empty map.
 */
fun SettingsMetadata.toAnalyticsParameters(): Map<String, String> {
    return buildMap {
        name?.let {
            put("settings_name", it)
        }
        value?.let {
            put("settings_value", it)
        }
    }
}
