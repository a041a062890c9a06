/*
 * Combines the personalization flag with the content parameters into one map.
 */
@file:JvmName("ItemMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Null content contributes an empty map, so only item_personalized may remain.
 */
fun ItemMetadata.toAnalyticsParameters() = buildMap {
    isPersonalized?.let { put("item_personalized", it.toString()) }
} + content.toAnalyticsParameters()
