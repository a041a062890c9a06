/*
 * Builds analytics parameters for an icon click labelled "pip". The fourth entry is "start" when
 * isEnabled is true and "stop" otherwise.
 */
package cz.alvivel.ivysilani.features.search.domain.analytics

import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEventParams

class PipChangeEventParams(private val isEnabled: Boolean) : GeneralCustomEventParams {
    override fun toAnalyticsParameters(): Map<String, String> {
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "icon",
            "custom_param3" to "pip",
            "custom_param4" to if (isEnabled) "start" else "stop",
        )
    }
}
