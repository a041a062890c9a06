/*
 * Passes the whole topic-state list straight to the notifications provider's subscription change,
 * with no filtering or checks, so an empty list is forwarded as is.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.features.my.domain.NotificationTopicState
import cz.alvivel.ivysilani.shared.notifications.NotificationsProvider

class ChangeNotificationsGrantUseCaseImpl(
    private val notificationsProvider: NotificationsProvider
) : ChangeNotificationsGrantUseCase {

    override fun invoke(topicsStates: List<NotificationTopicState>) {
        notificationsProvider.changeNotificationSubscription(topicsStates)
    }
}
