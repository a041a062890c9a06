package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Overrides no getCustomParameters, so the AnalyticsEvent defaults apply.
 */
class ShareShowEvent : AnalyticsEvent(
    name = "show_share",
    interaction = true,
)
