package cz.alvivel.ivysilani.shared.analytics.events

/**
 * Enum for the type of interaction.
 */
enum class ItemInteractionType {
    /**
     * The item mappers accept only these two interaction kinds.
     */
    CLICK, VIEW
}
