/*
 * Turns list metadata into an analytics parameter map, adding only the non-null fields under
 * list_* keys.
 */
@file:JvmName("ListMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

/**
 * List metadata
 */
fun ListMetadata.toAnalyticsParameters(): Map<String, String> {
    val eventParameters: MutableMap<String, String> = mutableMapOf()
    id?.let { eventParameters["list_id"] = it }
    title?.let { eventParameters["list_title"] = it }
    sort?.let { eventParameters["list_sort"] = it }
    // Negative positions are dropped: position -1 adds no key, while 3 adds "3".
    position?.let { if (it >= 0) eventParameters["list_position"] = it.toString() }
    return eventParameters
}
