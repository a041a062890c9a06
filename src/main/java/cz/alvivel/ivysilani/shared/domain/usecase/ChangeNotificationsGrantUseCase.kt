/*
 * Contract that takes a list of notification topic states and returns nothing.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.features.my.domain.NotificationTopicState

interface ChangeNotificationsGrantUseCase {
    operator fun invoke(topicsStates: List<NotificationTopicState>)
}
