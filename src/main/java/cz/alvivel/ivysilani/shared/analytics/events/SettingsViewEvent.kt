/*
 * Reports the settings screen view under the event name other_view, building its own page metadata
 * from the held context.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SettingsViewEvent(
    private val context: Context,
) : AnalyticsEvent(
    name = "other_view",
    interaction = true,
) {

    /**
     * The title is read from string resources on each call, and the category is always the fixed
     * Settings.
     */
    override fun getCustomParameters(): Map<String, String> =
        PageMetadata(
            title = context.getString(R.string.settings_title),
            category = "Settings",
        ).toAnalyticsParameters()
}
