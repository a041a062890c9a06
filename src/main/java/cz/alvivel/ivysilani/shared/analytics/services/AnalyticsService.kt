/*
 * Declares the analytics operations callers depend on: user identity and properties, event and
 * exception logging, conditional view events, and analytics storage consent.
 */
package cz.alvivel.ivysilani.shared.analytics.services

import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.properties.AnalyticsUserProperty

interface AnalyticsService {

    fun setUserId(value: String?)

    fun setUserProperty(property: AnalyticsUserProperty)

    fun logEvent(event: AnalyticsEvent)

    fun logException(event: Exception)

    fun logViewEvent(event: AnalyticsEvent, trigger: Boolean)

    fun refreshAnalyticsConsent(analyticsEnabled: Boolean)
}
