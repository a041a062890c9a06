/*
 * Sets up the media notification for the audio-only service. The constructor creates a
 * low-importance channel, so the channel exists before anything is posted to it.
 * startNotificationService() then attaches a PlayerNotificationManager to the session and player,
 * and promotes the service to the foreground. Both the foreground notification and the player
 * notification use the same channel and ID.
 */
package cz.alvivel.ivysilani.player.service.audio

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import androidx.annotation.OptIn
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import cz.alvivel.ivysilani.player.R

private const val NOTIFICATION_CHANNEL_ID = "notification channel id 1"
private const val NOTIFICATION_CHANNEL_NAME = "notification channel 1"
/**
 * The foreground notification and the PlayerNotificationManager both post under this one ID.
 */
private const val NOTIFICATION_ID = 666

@OptIn(UnstableApi::class)
class NotificationManager(private val context: Context, private val exoPlayer: ExoPlayer) {

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    init {
        createNotificationChannel()
    }

    /**
     * The player notification is built before startForeground is called.
     */
    fun startNotificationService(mediaSessionService: MediaSessionService, mediaSession: MediaSession) {
        buildNotification(mediaSession)
        startForegroundNotificationService(mediaSessionService)
    }

    /**
     * Builds a bare notification on the shared channel, only to satisfy startForeground; its
     * content is not set here.
     */
    private fun startForegroundNotificationService(mediaSessionService: MediaSessionService) {
        val notification = Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        mediaSessionService.startForeground(NOTIFICATION_ID, notification)
    }

    @SuppressLint("InlinedApi")
    private fun buildNotification(mediaSession: MediaSession) {
        val pendingIntent = mediaSession.sessionActivity
        val notificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
            .setMediaDescriptionAdapter(NotificationAdapter(context, pendingIntent))
            .setChannelImportance(NotificationManagerCompat.IMPORTANCE_LOW)
            .setSmallIconResourceId(R.drawable.ic_ivys_icon)
            .setFastForwardActionIconResourceId(R.drawable.ic_15s_forward)
            .setRewindActionIconResourceId(R.drawable.ic_15s_back)
            .setPauseActionIconResourceId(R.drawable.ic_pause)
            .setPlayActionIconResourceId(R.drawable.ic_play)
            .build()
        // Links the notification to the media session, so its controls act on that session.
        notificationManager.setMediaSessionToken(mediaSession.sessionCompatToken)
        notificationManager.setUseFastForwardAction(false)
        notificationManager.setUseRewindAction(false)
        // Of all the control buttons, only play/pause is enabled. Fast-forward, rewind, stop,
        // previous and next are all turned off.
        notificationManager.setUsePlayPauseActions(true)
        notificationManager.setUseStopAction(false)
        notificationManager.setUsePreviousAction(false)
        notificationManager.setUseNextAction(false)
        notificationManager.setPriority(Notification.PRIORITY_LOW)
        // Setting the player is what starts PlayerNotificationManager posting and updating the
        // notification from playback state.
        notificationManager.setPlayer(exoPlayer)
    }
    @SuppressLint("InlinedApi")
    private fun createNotificationChannel() {
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManagerCompat.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
