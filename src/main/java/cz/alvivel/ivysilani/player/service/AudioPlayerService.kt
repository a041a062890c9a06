/*
 * Plays audio from a bound Android service that owns a media session, a notification channel, the
 * playerNotificationManager, a session connector and a player built only when needed. onCreate
 * sets these up in a fixed order. ensurePlayer builds the player and attaches it to the manager,
 * the connector and the session, and releasePlayer detaches and drops it. NotificationMediaAdapter
 * reads whatever metadata updateMetadata last stored, and ForegroundNotificationListener moves the
 * service in and out of the foreground. onStartCommand applies the seekableMedia flag from each
 * start intent and shuts down on the stop action.
 */
package cz.alvivel.ivysilani.player.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.CachePolicy
import com.google.android.exoplayer2.ext.mediasession.a
import com.google.android.exoplayer2.j2
import com.google.android.exoplayer2.r
import com.google.android.exoplayer2.trackselection.f
import com.google.android.exoplayer2.ui.m
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import java.lang.ref.WeakReference

class AudioPlayerService : Service() {
    companion object {
        /**
         * The same id names the channel created in onCreate and the notification built in
         * createNotification, so the two must match.
         */
        const val CHANNEL_ID = "9163"
        val stopAction = "STOP_AUDIO"
        val surviveAction = "SURVIVE_ACTION"
    }

    private lateinit var notificationManager: NotificationManager
    private lateinit var mNotificationMediaAdapter: NotificationMediaAdapter
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Overwritten by every onStartCommand, and false whenever the intent or its extra is missing.
     */
    private var seekableMedia: Boolean = false

    /**
     * mediaSessionConnector stays null until the end of onCreate and player stays null until
     * ensurePlayer, so every use goes through a safe call.
     */
    private var mediaSessionConnector: a? = null
    private var playerNotificationManager: m? = null

    private var player: r? = null

    private class NotificationMediaAdapter(
        val context: Context
    ) : m.e {
        /**
         * Null until updateMetadata runs, so title and subtitle fall back to empty text.
         */
        var metadata: PlaybackMetadata? = null

        /**
         * Keyed by image URL for the life of this adapter, which is one per service creation;
         * nothing in this class removes entries.
         */
        private val bitmapCache: MutableMap<String, Bitmap> = mutableMapOf()

        override fun a(player: j2): PendingIntent? {
            return null
        }

        override fun b(player: j2): CharSequence {
            return metadata?.title ?: ""
        }

        /**
         * A cached bitmap is returned at once; otherwise null is returned now and a load starts.
         * For example, the first call for a URL returns null, a successful load stores a 200x100
         * bitmap and passes it to callback.a, and the next call returns it from the cache. Until a
         * load succeeds, each call enqueues another request, and a failed load stores nothing, so
         * a later call tries again.
         */
        override fun c(player: j2, callback: m.b): Bitmap? {
            val imageUrl = metadata?.imageUrl ?: return null

            val cachedBitmap = bitmapCache[imageUrl]
            if (cachedBitmap != null) {
                return cachedBitmap
            }

            // Load the artwork asynchronously and hand it to the notification once ready
            context.imageLoader.enqueue(
                coil.request.ImageRequest.Builder(context)
                    .g(CachePolicy.ENABLED)
                    .data(imageUrl)
                    .target(
                        onSuccess = { result ->
                            val bitmap = result.toBitmap(width = 200, height = 100)
                            bitmapCache[imageUrl] = bitmap
                            callback.a(bitmap)
                        }
                    )
                    .build()
            )
            return null
        }

        override fun d(player: j2): CharSequence {
            return metadata?.subtitle ?: ""
        }
    }

    /**
     * Holds the service weakly, so both callbacks do nothing once the service has been collected.
     * b drops foreground state and its notification, and a promotes the service with the given id
     * and notification.
     */
    private class ForegroundNotificationListener(
        private val service: WeakReference<AudioPlayerService>
    ) : m.g {

        override fun b(notificationId: Int, dismissedByUser: Boolean) {
            // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the deprecated boolean
            // overload, where true also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service.get()?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                service.get()?.stopForeground(true)
            }
        }

        override fun a(notificationId: Int, notification: Notification, ongoing: Boolean) {
            service.get()?.startForeground(notificationId, notification)
        }
    }

    /**
     * Returned by onBind so that bound clients can reach the service, held weakly.
     */
    class ServiceBinder(
        val service: WeakReference<AudioPlayerService>,
    ) : Binder()

    private val binder: IBinder = ServiceBinder(WeakReference(this))

    /**
     * Builds only while player is null, so repeated calls return the same instance until
     * releasePlayer clears it. It needs onCreate to have run, because mediaSession is lateinit.
     */
    private fun ensurePlayer(): r {
        if (player == null) {
            player = r.b(this)
                .r(15000)
                .s(15000)
                .t(
                    f(this).apply {
                        h(
                            b().d()
                                .r0("cs")
                                .p0("cs")
                                .y()
                        )
                    }
                )
                .h()
                .also {
                    playerNotificationManager?.u(it)
                    mediaSessionConnector?.H(it)
                    mediaSession.j(true)
                }
        }
        /**
         * This cannot fail, because the branch above assigns player whenever it was null.
         */
        return player!!
    }

    /**
     * Does nothing without a player. It detaches the player from the manager and connector before
     * calling a() on it, then clears the field so that the next ensurePlayer builds a new one.
     */
    private fun releasePlayer() {
        if (player != null) {
            playerNotificationManager?.u(null)
            mediaSessionConnector?.H(null)
            mediaSession.j(false)
            player?.a()
            player = null
        }
    }

    /**
     * Only stores the value; the adapter's callbacks read it on their next call.
     */
    fun updateMetadata(it: PlaybackMetadata) {
        mNotificationMediaAdapter.metadata = it
    }

    /**
     * Reads mNotificationMediaAdapter, so onCreate must create the adapter before calling this. v
     * and z start false here, and onStartCommand later sets both to seekableMedia.
     */
    private fun createNotification() {
        playerNotificationManager = m.c(
            this,
            99,
            CHANNEL_ID,
        )
            .e(ForegroundNotificationListener(WeakReference(this)))
            .d(mNotificationMediaAdapter)
            .b(2)
            .i(cz.alvivel.ivysilani.player.b.c)
            .c(cz.alvivel.ivysilani.player.b.b)
            .h(cz.alvivel.ivysilani.player.b.a)
            .f(cz.alvivel.ivysilani.player.b.d)
            .g(cz.alvivel.ivysilani.player.b.e)
            .a()
            .apply {
                B(1)
                v(false)
                z(false)
                x(true)
                A(false)
                y(false)
                w(false)
            }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, packageName)
        mNotificationMediaAdapter = NotificationMediaAdapter(applicationContext)

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, and a channel must exist before
        // notifications can be posted to it, so it is created before createNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "iVysílání"
            val channel = NotificationChannel(
                CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                enableLights(true)
                lightColor = Color.GREEN
            }
            notificationManager.createNotificationChannel(channel)
        }

        createNotification()

        // Wraps the session that was created at the start of onCreate.
        mediaSessionConnector = a(mediaSession)
    }

    override fun onDestroy() {
        // releasePlayer calls j(false) on mediaSession, so it must run before the session is
        // released.
        releasePlayer()
        mediaSession.release()

        // Clears foreground state and its notification even if the listener's b was never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the system restarts a sticky service it may pass a null intent, which resets the
        // flag to false.
        seekableMedia = intent?.getBooleanExtra("seekableMedia", false) ?: false

        playerNotificationManager?.apply {
            v(seekableMedia)
            z(seekableMedia)
        }

        // A null intent or action compares unequal here, so only an explicit stopAction intent
        // stops the service, and that path returns START_NOT_STICKY so the system does not
        // recreate it.
        if (intent?.action.equals(stopAction)) {
            releasePlayer()
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }
}
