/*
 * Reports the TV login screen view as the interaction event user_login_tv_view, building its own
 * page metadata from the held context rather than taking it from the caller.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class TvLoginViewEvent(
    private val context: Context,
) : AnalyticsEvent(
    name = "user_login_tv_view",
    interaction = true,
) {

    /**
     * The title is read from a string resource on each call, and the category is always User.
     */
    override fun getCustomParameters(): Map<String, String> =
        PageMetadata(
            title = context.getString(R.string.my_ct_tv_login_title),
            category = "User",
        ).toAnalyticsParameters()
}
