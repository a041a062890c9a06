/*
 * Tells video playback from audio; it is Serializable so it can be stored as a serialized value.
 */
package cz.alvivel.ivysilani.player.domain

import java.io.Serializable

enum class PlaybackType : Serializable {
    VIDEO, AUDIO
}
