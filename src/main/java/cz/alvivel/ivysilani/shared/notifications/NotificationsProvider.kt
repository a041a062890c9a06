/*
 * Declares operations to check notification permission and to refresh or change push-topic
 * subscriptions from per-topic enabled states.
 */
package cz.alvivel.ivysilani.shared.notifications

import androidx.activity.ComponentActivity
import cz.alvivel.ivysilani.features.my.domain.NotificationTopicState

interface NotificationsProvider {

    fun refreshNotificationSubscriptions()

    fun checkNotificationPermission(activity: ComponentActivity)

    fun changeNotificationSubscription(states: List<NotificationTopicState>)
}
