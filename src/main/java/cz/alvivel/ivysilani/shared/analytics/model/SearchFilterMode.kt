package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Only type, not the constant name, is sent as search_filter.
 */
enum class SearchFilterMode(val type: String) {
    ALL("Vše"),
    PLAYABLE_ONLY("Pouze s dostupným videem")
}
