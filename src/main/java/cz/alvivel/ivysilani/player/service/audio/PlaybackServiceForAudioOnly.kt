/*
 * Runs audio-only playback as a MediaSessionService. On creation it takes the shared player from
 * ExoPlayerSingletonForAudioOnly and wraps it in a MediaSession, which it returns to every
 * controller. A STOP_AUDIO start intent stops playback and detaches the foreground notification.
 * Removing the task stops the service. onDestroy releases the session and the player.
 */
package cz.alvivel.ivysilani.player.service.audio

import android.content.Intent
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import timber.log.Timber

@UnstableApi
class PlaybackServiceForAudioOnly : MediaSessionService() {
    companion object {
        val STOP_ACTION = "STOP_AUDIO"
    }

    private var mediaSession: MediaSession? = null
    lateinit var currentPlayer: ExoPlayer

    override fun onCreate() {
        super.onCreate()
        currentPlayer = ExoPlayerSingletonForAudioOnly.getPlayer(applicationContext)
        mediaSession = MediaSession.Builder(this, currentPlayer).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /**
     * For STOP_AUDIO, the player stops and the service leaves the foreground state. DETACH keeps
     * the notification shown, no longer tied to the service. Every intent still goes to the
     * superclass.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == STOP_ACTION) {
            currentPlayer.stop()
            stopForeground(STOP_FOREGROUND_DETACH)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release all the data and instances
        Timber.tag("AUDIO_ONLY").d("Audio only service destroyed")
        mediaSession?.release()
        mediaSession = null
        currentPlayer.stop()
        currentPlayer.release()
        // Drops the singleton's reference, so the next onCreate builds a new player instead of
        // reusing a released one.
        ExoPlayerSingletonForAudioOnly.clear()
    }
}
