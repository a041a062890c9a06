/*
 * Turns ButtonMetadata into a string map, which is empty when text is null.
 */
@file:JvmName("ButtonMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

fun ButtonMetadata.toAnalyticsParameters() = buildMap {
    text?.let { put("button_text", it) }
}
