/*
 * Flattens ContentMetadata into string analytics parameters, one entry per non-null field.
 */
@file:JvmName("ContentMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

/**
 * A null receiver returns an empty map, so callers can merge the result without null checks.
 */
fun ContentMetadata?.toAnalyticsParameters() = this?.let {
    buildMap {
        it.id?.let { put("content_id", it) }
        // Booleans and positions are stringified, so true becomes "true" and 3 becomes "3".
        it.isLive?.let { put("content_live", it.toString()) }
        it.title?.let { put("content_title", it) }
        it.type?.let { put("content_type", it) }
        it.position?.let { put("content_position", it.toString()) }
        // The show's id and title are added as two flat keys, each only if non-null.
        it.show?.let {
            it.id?.let { put("content_show_id", it) }
            it.title?.let { put("content_show_title", it) }
        }
        // The content_channel key carries channelEncoder.
        it.channelEncoder?.let { put("content_channel", it) }
    }
} ?: mapOf()
