/*
 * Flattens page metadata, including its nested content and show, into analytics parameters,
 * skipping null fields at every level.
 */
@file:JvmName("PageMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

fun PageMetadata.toAnalyticsParameters(): Map<String, String> {
    val eventParameters: MutableMap<String, String> = mutableMapOf()
    title?.let { eventParameters["page_title"] = it }
    type?.let { eventParameters["page_type"] = it }
    category?.let { eventParameters["page_category"] = it }
    content?.let {
        // content_title is written only when the content id is present, and it becomes an empty
        // string if the page title is null.
        it.id?.let {
            eventParameters["content_id"] = it
            // The content title is taken from the page title
            eventParameters["content_title"] = title ?: ""
        }
    }
    content?.let {
        it.show?.let {
            it.id?.let { eventParameters["content_show_id"] = it }
            it.title?.let { eventParameters["content_show_title"] = it }
        }
    }
    return eventParameters
}
