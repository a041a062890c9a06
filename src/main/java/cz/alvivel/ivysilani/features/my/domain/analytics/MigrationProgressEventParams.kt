/*
 * Base migration progress event that reports its name and progress as two custom analytics
 * parameters.
 */
package cz.alvivel.ivysilani.features.my.domain.analytics

import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEventParams

open class MigrationProgressEventParams(
    val name: String,
    val done: Int,
    val remaining: Int,
) : GeneralCustomEventParams {
    /**
     * Progress is formatted as done/remaining, so 4 done and 6 remaining gives "4/6".
     */
    override fun toAnalyticsParameters(): Map<String, String> =
        mapOf(
            "custom_param1" to name,
            "custom_param2" to "$done/$remaining",
        )
}
