/*
 * Builds playback metadata from the first media item, returning null for an empty list and an
 * empty title when it is missing.
 */
@file:JvmName("PlayerPlaylistKt")

package cz.alvivel.ivysilani.player.domain

fun PlayerPlaylist.toPlaybackMetadata(): PlaybackMetadata? {
    return media.firstOrNull()?.let {
        PlaybackMetadata(it.metadata.id, it.metadata.title ?: "")
    }
}
