/*
 * Lists the subtitle choices, off or on, each pairing a numeric id with a string resource for its
 * label.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class SubtitlesSetting(val id: Int, @StringRes val resId: Int) {
    OFF(0, R.string.settings_playback_subtitles_off),
    ON(1, R.string.settings_playback_subtitles_on);

    companion object {
        val DEFAULT: SubtitlesSetting get() = OFF

        /**
         * A null or unmatched id, such as 2, resolves to DEFAULT, which is OFF.
         */
        fun findById(id: Int?): SubtitlesSetting {
            return values().find { id != null && it.id == id } ?: DEFAULT
        }
    }
}
