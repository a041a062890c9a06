/*
 * Lists the playback quality levels, each with a stored numeric id, a label string resource, a
 * resolution string for the API and a pixel height.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import cz.alvivel.ivysilani.R

enum class VideoQuality(val id: Int, val resId: Int) {
    HIGHEST(0, R.string.settings_playback_video_quality_highest),
    MEDIUM(1, R.string.settings_playback_video_quality_medium),
    LOW(2, R.string.settings_playback_video_quality_low);

    fun toApiString(): String = when(this) {
        HIGHEST -> "1080p"
        MEDIUM -> "576p"
        LOW -> "288p"
    }

    fun getHeightValue(): Int = when(this) {
        HIGHEST -> 1080
        MEDIUM -> 576
        LOW -> 288
    }

    companion object {
        /**
         * A null or unmatched id falls back to DEFAULT, so findById(5) returns HIGHEST.
         */
        fun findById(id: Int?): VideoQuality {
            return values().find { it.id == id } ?: DEFAULT
        }

        val DEFAULT
            get() = HIGHEST
    }
}
