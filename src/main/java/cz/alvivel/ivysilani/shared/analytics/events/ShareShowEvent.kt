package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Overrides no customParameters, so the AnalyticsEvent defaults apply.
 */
class ShareShowEvent : AnalyticsEvent(
    name = "show_share",
    logBySheriff = true,
)
