/*
 * Holds item analytics context: a personalization flag and nested content.
 */
package cz.alvivel.ivysilani.shared.analytics.model

data class ItemMetadata(
    val isPersonalized: Boolean? = null,
    val content: ContentMetadata? = null,
)
