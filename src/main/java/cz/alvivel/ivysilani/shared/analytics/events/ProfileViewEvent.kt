package cz.alvivel.ivysilani.shared.analytics.events

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class ProfileViewEvent(
    private val context: Context,
) : AnalyticsEvent(
    eventName = "user_dashboard_view",
    isCT4 = true,
) {
    /**
     * node1 is a localized string resource, so its value follows the device language; node2 is
     * always "User".
     */
    override fun getCustomParameters(): Map<String, String> = PageMetadata(
        node1 = context.getString(R.string.my_ct_edit_profile_title),
        node2 = "User",
    )
        .toAnalyticsParameters()
}
