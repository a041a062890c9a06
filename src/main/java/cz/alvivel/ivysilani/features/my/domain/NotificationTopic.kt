/*
 * Each notification topic pairs a constant with its lowercase topic string.
 */
package cz.alvivel.ivysilani.features.my.domain

enum class NotificationTopic(val topicString: String) {
    GENERAL("general"),
}
