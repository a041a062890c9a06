/*
 * Maps the schema's episode ordering enum to Kotlin, with UNKNOWN__ standing for any server value
 * this client does not list.
 */
package cz.alvivel.ivysilani.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class EpisodeOrderByType(val rawValue: String) {
    lastTvBroadcast(rawValue = "lastTvBroadcast"),
    newest(rawValue = "newest"),
    oldest(rawValue = "oldest"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("EpisodeOrderByType", listOf("lastTvBroadcast", "newest", "oldest"))

        /**
         * Searches every constant in turn, so an unmatched string such as "random" yields
         * UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): EpisodeOrderByType = EpisodeOrderByType.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        fun knownValues(): Array<EpisodeOrderByType> = arrayOf(lastTvBroadcast, newest, oldest)
    }
}
