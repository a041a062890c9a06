/*
 * Lists the episode orderings with their display string resources and converts between them, API
 * strings, API enum values and stored integer ids.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.graphql.type.EpisodeOrderByType

enum class EpisodeOrderType(val id: Int, @StringRes val resId: Int?) {
  NEWEST(0, R.string.show_order_by_newest),
  OLDEST(1, R.string.show_order_by_oldest),
  LAST_TV_BROADCAST(2, R.string.show_order_by_last_tv_broadcast),
  /**
   * UNKNOWN has no display string, so resId is null only here.
   */
  UNKNOWN(3, null);

  fun toApiType(): EpisodeOrderByType {
    return when (this) {
      NEWEST -> EpisodeOrderByType.newest
      OLDEST -> EpisodeOrderByType.oldest
      LAST_TV_BROADCAST -> EpisodeOrderByType.lastTvBroadcast
      UNKNOWN -> EpisodeOrderByType.UNKNOWN__
    }
  }

  companion object {
    /**
     * Matching is exact and case-sensitive, so null, "Newest" or any unlisted string all give
     * UNKNOWN.
     */
    fun fromApiString(apiString: String?): EpisodeOrderType {
      return when (apiString) {
        "newest" -> NEWEST
        "oldest" -> OLDEST
        "lastTvBroadcast" -> LAST_TV_BROADCAST
        else -> UNKNOWN
      }
    }

    val DEFAULT: EpisodeOrderType
      get() = LAST_TV_BROADCAST

    // Falls back to DEFAULT when no entry matches the given id
    fun findById(id: Int?): EpisodeOrderType {
      // For example, findById(7) or findById(null) gives LAST_TV_BROADCAST, while findById(3)
      // gives UNKNOWN because that id is listed.
      return values().find { it.id == id } ?: DEFAULT
    }
  }
}
