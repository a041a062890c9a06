/*
 * Lists the player's selectable playback speeds. Each entry pairs a stable numeric id, a label
 * resource, a label resource for the selected state, and the float rate handed to the player. The
 * companion supplies the default and maps a float rate back to its entry.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.R

enum class PlaybackSpeed(val id: Int, val resId: Int, val selectedResId: Int, val speed: Float) {
    QUARTER(
        0,
        R.string.player_settings_playback_speed_0_25x,
        R.string.player_settings_playback_speed_0_25x,
        0.25f
    ),
    /**
     * Only entry with its own selected-state label. Ids don't follow declaration order: this entry
     * is 2 and the next is 1.
     */
    NORMAL(
        2,
        R.string.player_settings_playback_speed_1x,
        R.string.player_settings_playback_speed_1x_selected,
        1.0f
    ),
    ONe_POINT_TWENTY_FIVE(
        1,
        R.string.player_settings_playback_speed_1_25x,
        R.string.player_settings_playback_speed_1_25x,
        1.25f
    ),
    ONE_POINT_FIVE(
        3,
        R.string.player_settings_playback_speed_1_5x,
        R.string.player_settings_playback_speed_1_5x,
        1.5f
    ),
    DOUBLE(
        4,
        R.string.player_settings_playback_speed_2x,
        R.string.player_settings_playback_speed_2x,
        2.0f
    );

    companion object {
        val DEFAULT get() = NORMAL

        /**
         * Matches by exact float equality, so 1.25f finds ONe_POINT_TWENTY_FIVE, but 1.2500001f or
         * any unlisted rate returns null.
         */
        fun findByFloatValue(speed: Float): PlaybackSpeed? {
            return entries.find { it.speed == speed }
        }
    }
}
