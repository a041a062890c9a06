/*
 * Converts menu metadata into analytics parameters, adding a menu_* key only for each non-null
 * field, so an all-null instance yields an empty map.
 */
@file:JvmName("MenuMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

fun MenuMetadata.toAnalyticsParameters(): Map<String, String> {
    val eventParameters: MutableMap<String, String> = mutableMapOf()
    type?.let { eventParameters["menu_type"] = it }
    id?.let { eventParameters["menu_id"] = it }
    level1?.let { eventParameters["menu_level1"] = it }
    level2?.let { eventParameters["menu_level2"] = it }
    return eventParameters
}
