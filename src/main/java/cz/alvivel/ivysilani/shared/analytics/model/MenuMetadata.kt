package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Menu metadata
 */
data class MenuMetadata(
    val type: String? = null,
    val id: String? = null,
    val level1: String? = null,
    val level2: String? = null,
)
