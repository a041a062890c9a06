/*
 * Builds one ExoPlayer on the first getPlayer() call and hands that same instance to every later
 * caller. clear() releases it and drops the reference, so the next getPlayer() builds a fresh
 * player.
 */
package cz.alvivel.ivysilani.player.service.audio

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

object ExoPlayerSingletonForAudioOnly {
    private var exoPlayer: ExoPlayer? = null

    fun getPlayer(context: Context): ExoPlayer {
        if (exoPlayer == null) {
            val trackSelector = DefaultTrackSelector(context)
            // Prefer Czech ("cs") audio and text tracks when a stream offers several languages.
            trackSelector.parameters = trackSelector.parameters.buildUpon()
                .setPreferredTextLanguage("cs")
                .setPreferredAudioLanguage("cs")
                .build()
            // Seek back and forward both jump 15000 ms, which is 15 seconds.
            exoPlayer = ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(15000L)
                .setSeekForwardIncrementMs(15000L)
                .setTrackSelector(trackSelector)
                .build()
        }
        return exoPlayer!!
    }

    fun clear() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
