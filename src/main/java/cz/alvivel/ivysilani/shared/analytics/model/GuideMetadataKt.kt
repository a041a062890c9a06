/*
 * Builds guide analytics parameters from the date picker, then merges in the item's parameters.
 */
@file:JvmName("GuideMetadataKt")

package cz.alvivel.ivysilani.shared.analytics.model

import cz.alvivel.ivysilani.shared.core.ktx.toApiDateFormat

fun GuideMetadata.toAnalyticsParameters() = buildMap {
    datePicker?.let {
        // The date is written through toApiDateFormat rather than toString.
        it.date?.let { put("guide_datePicker_date", it.toApiDateFormat()) }
        it.offset?.let { put("guide_datePicker_offset", it.toString()) }
    }
    // The item keys use different prefixes, so putAll adds to the guide keys without replacing
    // them.
    itemMetadata?.toAnalyticsParameters()?.let { putAll(it) }
}
