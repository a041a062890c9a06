/*
 * Reports a settings change as the interaction event settings_change, sending the given settings
 * metadata, converted by toAnalyticsParameters, as its only custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.SettingsMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SettingsChangeEvent(
    val settingsMetadata: SettingsMetadata,
) : AnalyticsEvent(
    name = "settings_change",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        settingsMetadata.toAnalyticsParameters()
}
