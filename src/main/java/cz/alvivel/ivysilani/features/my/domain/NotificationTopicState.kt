/*
 * Pairs a notification topic with whether it is currently enabled.
 */
package cz.alvivel.ivysilani.features.my.domain

data class NotificationTopicState(
    val notificationTopic: NotificationTopic,
    val enabled: Boolean,
)
