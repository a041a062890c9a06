/*
 * Builds search analytics parameters: source, total count and the personalized flag are always
 * present, while the other keys appear only for non-null fields.
 */
@file:JvmName("SearchMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

fun SearchMetadata.toAnalyticsParameters(): Map<String, String> {
    val eventParameters: MutableMap<String, String> = mutableMapOf()
    term?.let { eventParameters["search_term"] = it }
    results?.let { eventParameters["search_results_count"] = results.toString() }
    // A null source is recorded as "?" rather than being omitted.
    eventParameters["search_source"] = source ?: "?"
    // Missing counts are treated as zero, so countShows 4 with a null countEpisodes gives a total
    // of "4".
    eventParameters["search_results_count_total"] =
        ((countShows ?: 0) + (countEpisodes ?: 0)).toString()
    countShows?.let { eventParameters["search_results_count_shows"] = it.toString() }
    countEpisodes?.let { eventParameters["search_results_count_episodes"] = it.toString() }
    // Always "false", whatever the input.
    eventParameters["search_personalized"] = "false"
    filterMode?.let { eventParameters["search_filter"] = it.type }
    return eventParameters
}
