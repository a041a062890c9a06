/*
 * Forwards every analytics call to each service in its list, and itself implements
 * AnalyticsService so callers need only one service. It also remembers the latest view event:
 * logViewEvent stores it, and each later logEvent hands that view's parameters to
 * enhanceWithViewParameters before forwarding. A view should therefore be recorded before the
 * events that belong to it.
 */
package cz.alvivel.ivysilani.shared.analytics

import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.properties.AnalyticsUserProperty
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

class Analytics(
    private val analyticsServices: List<AnalyticsService>
) : AnalyticsService {

    /**
     * Null until the first logViewEvent, then replaced by every new view, whether or not that view
     * was sent.
     */
    private var lastViewEvent: AnalyticsEvent? = null

    override fun setUserId(value: String?) {
        analyticsServices.forEach {
            it.setUserId(value)
        }
    }

    override fun setUserProperty(property: AnalyticsUserProperty) {
        analyticsServices.forEach {
            it.setUserProperty(property)
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        lastViewEvent?.let {
            event.enhanceWithViewParameters(it.parameters)
        }
        analyticsServices.forEach {
            it.logEvent(event)
        }
    }

    override fun logViewEvent(event: AnalyticsEvent, trigger: Boolean) {
        this.lastViewEvent = event
        // With trigger false the view is only stored for enhancing later events and reaches no
        // service.
        if (trigger) {
            analyticsServices.forEach {
                it.logEvent(event)
            }
        }
    }

    override fun logException(event: Exception) {
        analyticsServices.forEach {
            it.logException(event)
        }
    }

    override fun refreshAnalyticsConsent(analyticsEnabled: Boolean) {
        analyticsServices.forEach {
            it.refreshAnalyticsConsent(analyticsEnabled)
        }
    }
}
