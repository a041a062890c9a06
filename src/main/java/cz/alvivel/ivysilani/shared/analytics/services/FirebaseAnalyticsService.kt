/*
 * Implements the analytics contract on Firebase. Identity, properties, events and consent go to
 * FirebaseAnalytics, while exceptions go to Crashlytics. Events are turned into a string Bundle
 * before logging, and view events reuse that path only when their trigger flag is set.
 */
package cz.alvivel.ivysilani.shared.analytics.services

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.properties.AnalyticsUserProperty
import timber.log.Timber

class FirebaseAnalyticsService(private val firebaseAnalytics: FirebaseAnalytics, private val crashlytics: FirebaseCrashlytics) : AnalyticsService {

    override fun setUserId(value: String?) {
        firebaseAnalytics.setUserId(value)
    }

    override fun setUserProperty(property: AnalyticsUserProperty) {
        firebaseAnalytics.setUserProperty(property.name, property.value)
    }

    override fun logEvent(event: AnalyticsEvent) {
        val eventName = event.name
        // Stays null when the event has no parameters, so Firebase gets no Bundle rather than an
        // empty one; every value is stored as a string.
        var eventParameters: Bundle? = null
        if (event.parameters.isNotEmpty()) {
            eventParameters = Bundle().apply {
                event.parameters.forEach {
                    this.putString(it.key, it.value)
                }
            }
        }
        Timber.d("logEvent: eventName = $eventName, parameters = $eventParameters ($firebaseAnalytics)")
        firebaseAnalytics.logEvent(eventName, eventParameters)
    }

    override fun logViewEvent(event: AnalyticsEvent, trigger: Boolean) {
        // A false trigger drops the event silently, with nothing logged.
        if (trigger) {
            logEvent(event)
        }
    }

    override fun logException(event: Exception) {
        crashlytics.recordException(event)
    }

    override fun refreshAnalyticsConsent(analyticsEnabled: Boolean) {
        // Only analytics storage consent is set; for example, false maps ANALYTICS_STORAGE to
        // DENIED.
        val consentDic = mapOf<ConsentType, ConsentStatus>(
            ConsentType.ANALYTICS_STORAGE to if (analyticsEnabled) ConsentStatus.GRANTED else ConsentStatus.DENIED
        )
        firebaseAnalytics.setConsent(consentDic)
    }
}
