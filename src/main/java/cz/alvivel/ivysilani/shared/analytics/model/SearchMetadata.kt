package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Search metadata
 */
data class SearchMetadata(
    val term: String? = null,
    val source: String? = null,
    val countShows: Int? = null,
    val countEpisodes: Int? = null,
    val filterMode: SearchFilterMode? = null,
    val results: Int? = null
)
