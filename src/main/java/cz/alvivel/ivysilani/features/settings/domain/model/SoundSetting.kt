/*
 * Lists the sound track choices, each pairing a numeric id with a string resource for its label.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class SoundSetting(val id: Int, @StringRes val resId: Int) {
    CZECH(0, R.string.settings_playback_sound_czech),
    AUDIO_DESCRIPTION(1, R.string.settings_playback_sound_ad);

    companion object {
        val DEFAULT: SoundSetting get() = CZECH

        /**
         * A null or unmatched id, such as 5, resolves to DEFAULT, which is CZECH.
         */
        fun findById(id: Int?): SoundSetting {
            return values().find { id != null && it.id == id } ?: DEFAULT
        }
    }
}
