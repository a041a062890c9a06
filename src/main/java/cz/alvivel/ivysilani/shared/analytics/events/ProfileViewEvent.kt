package cz.alvivel.ivysilani.shared.analytics.events

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class ProfileViewEvent(
    private val context: Context,
) : AnalyticsEvent(
    name = "user_dashboard_view",
    interaction = true,
) {
    /**
     * title is a localized string resource, so its value follows the device language; category is
     * always "User".
     */
    override fun getCustomParameters(): Map<String, String> = PageMetadata(
        title = context.getString(R.string.my_ct_edit_profile_title),
        category = "User",
    )
        .toAnalyticsParameters()
}
