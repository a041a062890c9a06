package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Each constant carries its own label in type, separate from its name.
 */
enum class SearchContentMode(val type: String) {
    SHOWS("Pořady"),
    EPISODES("Díly"),
}
