/*
 * Lists the subtitle size choices, each with a stable id, a label resource and the size value
 * handed to the player.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.R

enum class SubtitlesSize(val id: Int, val resId: Int, val sizeForPlayer: Float) {
    SMALL(
        0,
        R.string.player_settings_subtitles_appearance_small,
        12f
    ),
    MEDIUM(
        1,
        R.string.player_settings_subtitles_appearance_medium,
        16f
    ),
    BIG(
        2,
        R.string.player_settings_subtitles_appearance_big,
        20f
    );

    companion object {
        val DEFAULT get() = MEDIUM

        /**
         * Builds a new list on each access, ordered from smallest to largest.
         */
        val allSizesList: List<SubtitlesSize> get() = arrayListOf(SMALL, MEDIUM, BIG)
    }
}
