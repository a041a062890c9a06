@file:JvmName("PlayerSettingsMetadataKt")

package cz.alvivel.ivysilani.player.domain

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata

/**
 * The settings the player plays with now: the language of the selected subtitle and audio tracks
 * and the height of the selected video track (e.g. "720p"). A type with no selected track gives
 * null; isPip is left false for the caller to set.
 */
fun Player.getPlayerSettingsMetadata(): PlayerStateMetadata.PlayerSettingsMetadata {
    fun selectedFormat(trackType: Int): Format? =
        currentTracks.groups.firstOrNull { it.type == trackType && it.isSelected }?.let { group ->
            (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { group.getTrackFormat(it) }
        }

    return PlayerStateMetadata.PlayerSettingsMetadata(
        subtitles = selectedFormat(C.TRACK_TYPE_TEXT)?.let { it.label ?: it.language },
        audio = selectedFormat(C.TRACK_TYPE_AUDIO)?.let { it.label ?: it.language },
        quality = selectedFormat(C.TRACK_TYPE_VIDEO)?.height?.takeIf { it > 0 }?.let { "${it}p" },
    )
}
