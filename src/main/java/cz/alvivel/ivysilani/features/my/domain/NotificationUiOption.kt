package cz.alvivel.ivysilani.features.my.domain

/**
 * A stored notification choice, kept under its id, and the topic states it stands for. The first
 * entry is the default when nothing, or an unknown id, is stored.
 */
enum class NotificationUiOption(val id: Int, val topicsStates: List<NotificationTopicState>) {
    ALL(0, NotificationTopic.values().map { NotificationTopicState(it, true) }),
    NONE(1, NotificationTopic.values().map { NotificationTopicState(it, false) });

    companion object {
        fun findById(id: Int?): NotificationUiOption = values().firstOrNull { it.id == id } ?: values().first()
    }
}
