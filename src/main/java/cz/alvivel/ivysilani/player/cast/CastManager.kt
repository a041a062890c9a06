/*
 * Bridges a local ExoPlayer to a Cast receiver. It listens to the shared CastContext's session
 * events and tracks the connected CastSession. When a session starts or resumes, it turns the
 * stored media list into a receiver queue and loads it at the player's current item and position.
 * Session events also go to AnalyticsManager and into a StateFlow that observers can watch.
 * Callers supply media with setPlayerMedia before a session connects, or call
 * startCastingIfPossible afterwards, and call release to unregister the listener.
 */
package cz.alvivel.ivysilani.player.cast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.media3.exoplayer.ExoPlayer

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import cz.alvivel.ivysilani.player.R
import cz.alvivel.ivysilani.player.analytics.AnalyticsManager
import cz.alvivel.ivysilani.player.analytics.events.PlayerAnalyticsEvent.CastingEvent
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerMedia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONObject

import timber.log.Timber

class CastManager(
    private val context: Context,
    private val player: ExoPlayer?,
    private val castConfig: PlayerConfig.CastConfig?,
    private val analyticsManager: AnalyticsManager?
) {

    /**
     * This is declared before the listener and the init block because properties initialise in
     * order. It is null when Cast is unavailable; then no listener is registered and every Cast
     * call below is skipped.
     */
    private val castContext: CastContext? = initCastContext()
    private val sessionManagerListener: SessionManagerListener<CastSession> =
        initSessionManagerListener()
    /**
     * Set on start or resume, and cleared on start failure, end, resume failure or suspension.
     * isSessionConnected reads this field, and the flow is updated in the same two places.
     */
    private var currentSession: CastSession? = null

    private val _isSessionConnected = MutableStateFlow(false)
    private var playerMedia: List<PlayerMedia>? = null

    init {
        castContext?.sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    fun setPlayerMedia(media: List<PlayerMedia>) {
        this.playerMedia = media
    }

    /**
     * Until this runs, the listener stays registered with the shared CastContext and keeps routing
     * session events into this manager.
     */
    fun release() {
        castContext?.sessionManager?.removeSessionManagerListener(
            sessionManagerListener,
            CastSession::class.java
        )
    }

    fun onPause() {

    }

    fun onResume() {

    }

    /**
     * Connecting immediately tries to cast, so media stored beforehand is loaded with no further
     * call.
     */
    private fun onSessionConnected(session: CastSession) {
        currentSession = session
        _isSessionConnected.value = true
        startCastingIfPossible()
    }

    private fun onSessionDisconnected() {
        currentSession = null
        _isSessionConnected.value = false
    }

    fun isSessionConnectedFlow(): StateFlow<Boolean> {
        return _isSessionConnected
    }

    fun isSessionConnected(): Boolean {
        return currentSession != null
    }

    /**
     * Start casting to the current session.
     *
     */
    fun startCastingIfPossible() {
        // Each early return leaves the receiver untouched. Only media flagged isMainContent become
        // queue items, and each item is set to autoplay.
        val session = currentSession ?: return
        val playerMediaList = playerMedia ?: return
        val mainPlayerMedia = playerMediaList.filter { it.isMainContent }
        val mediaQueueItems: List<MediaQueueItem> = mainPlayerMedia.map { media ->
            MediaQueueItem.Builder(media.toMediaInfo())
                .setAutoplay(true)
                .build()
        }

        val remoteMediaClient = session.remoteMediaClient ?: return
        // Fires on the first status update after registration. It opens CastControlActivity, then
        // either finishes the hosting Activity (only if context is one) when closeParentActivity
        // is set, or otherwise invokes connectionCallback. It then unregisters itself, so this
        // happens once per call of this method.
        remoteMediaClient.registerCallback(object: RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                val intent = Intent(context, CastControlActivity::class.java)
                context.startActivity(intent)
                castConfig?.apply {
                    if (closeParentActivity) {
                        (context as? Activity)?.finish()
                    } else {
                        connectionCallback?.invoke()
                    }
                }
                remoteMediaClient.unregisterCallback(this)
            }
        })

        // do load video
        if (mediaQueueItems.isNotEmpty()) {
            // The start index is clamped to the queue. With the player on item 4 and three main
            // items, lastIndex is 2, so the receiver starts at item 2. Without a player it starts
            // at 0.
            val mediaQueueData = MediaQueueData.Builder()
                .setItems(mediaQueueItems)
                .setStartIndex(minOf(player?.currentMediaItemIndex ?: 0, mediaQueueItems.lastIndex))
                .build()
            val firstMedia = playerMediaList.firstOrNull()
            // Live is judged from the first entry of the whole list, not of the main-content list.
            // Live loads carry no start time.
            if (firstMedia?.mediaType == MediaType.LIVE) {
                remoteMediaClient.load(
                    MediaLoadRequestData.Builder()
                        .setQueueData(mediaQueueData)
                        .setAutoplay(true)
                        .build()
                )
            } else {
                // Non-live media resume at the local player's position in milliseconds. With no
                // player, as in createSimplifiedInstance, nothing is loaded for non-live media.
                player?.let {
                    remoteMediaClient.load(
                        MediaLoadRequestData.Builder()
                            .setQueueData(mediaQueueData)
                            .setAutoplay(true)
                            .setCurrentTime(player.currentPosition)
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Any exception is logged and turned into null, so a device without Cast support keeps working
     * without casting.
     */
    private fun initCastContext(): CastContext? {
        return try {
            CastContext.getSharedInstance(context.applicationContext)
        } catch (e: Exception) {
            // play services is not available
            Timber.d(e)
            null
        }
    }

    private fun initSessionManagerListener(): SessionManagerListener<CastSession> {
        return object : SessionManagerListener<CastSession> {
            override fun onSessionStarting(session: CastSession) {

            }

            /**
             * Each handled event reports its name, the error code, reason or wasSuspended flag as
             * text, and the device name before updating the connection state.
             */
            override fun onSessionStarted(session: CastSession, sessionId: String) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionStarted", "", getCastDevice())
                )
                onSessionConnected(session)
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionStartFailed", "$error", getCastDevice())
                )
                onSessionDisconnected()
            }

            override fun onSessionEnding(session: CastSession) {

            }

            override fun onSessionEnded(session: CastSession, error: Int) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionEnded", "$error", getCastDevice())
                )
                onSessionDisconnected()
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {

            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionResumed", "$wasSuspended", getCastDevice())
                )
                onSessionConnected(session)
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionResumeFailed", "$error", getCastDevice())
                )
                onSessionDisconnected()
            }

            /**
             * Suspension counts as a disconnect, so a later onSessionResumed reconnects and loads
             * the media again.
             */
            override fun onSessionSuspended(session: CastSession, reason: Int) {
                analyticsManager?.onCastingEvent(
                    CastingEvent("onSessionSuspended", "$reason", getCastDevice())
                )
                onSessionDisconnected()
            }

            /**
             * Reads the session manager's current session rather than the callback's argument.
             * Falls back to UNKNOWN when any link in the chain is null.
             */
            private fun getCastDevice(): String {
                return castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName
                    ?: "UNKNOWN"
            }
        }
    }

    // Convert a PlayerMedia to a Cast MediaInfo
    private fun PlayerMedia.toMediaInfo(): MediaInfo {
        val drmServerUrl = drmLicenseUrl

        // The DRM license URL reaches the receiver as custom data under widevineProxyUrl. If
        // building the JSON fails, only that data is dropped, not the whole conversion.
        val jsonObject: JSONObject? = drmServerUrl?.let {
            try {
                JSONObject().put(DRM_SERVER_URL_KEY, it)
            } catch (e: Exception) {
                null
            }
        }

        // VOD maps to a buffered stream and every other type to a live one. The content type is
        // always DASH.
        val builder = MediaInfo.Builder(streamUrl)
            .setStreamType(if (mediaType == MediaType.VOD) MediaInfo.STREAM_TYPE_BUFFERED else MediaInfo.STREAM_TYPE_LIVE)
            .setContentType(CONTENT_TYPE)

        val castMediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        metadata.title?.let {
            castMediaMetadata.putString(MediaMetadata.KEY_TITLE, it)
        }
        metadata.imageUrl?.let {
            castMediaMetadata.addImage(WebImage(Uri.parse(it)))
        }

        // Copies every key of the extra metadata JSON into the Cast metadata as a string. Its
        // title key is stored under a separate key name.
        nielsenMetadata.getMetadataJson().keys().forEach { key ->
            if (key == "title") {
                castMediaMetadata.putString(
                    "nielsenTitle",
                    nielsenMetadata.getMetadataJson().getString(key)
                )
            } else {
                castMediaMetadata.putString(key, nielsenMetadata.getMetadataJson().getString(key))
            }
        }

        builder.setMetadata(castMediaMetadata)
        jsonObject?.let {
            builder.setCustomData(it)
        }
        // Only the first subtitle is offered, as text track id 1. It is named from its title or a
        // default string and tagged cs when it has no code. With no subtitles, no tracks are set.
        subtitles
            .firstOrNull()?.let {
                builder.setMediaTracks(
                    with(MediaTrack.Builder(1.toLong(), MediaTrack.TYPE_TEXT)) {
                        this.setName(it.title ?: context.getString(R.string.chromecast_option_subtitles_default))
                        this.setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                        this.setContentId(it.url)
                        this.setLanguage(it.code ?: "cs")

                        listOf(
                            this.build()
                        )
                    }
                )
            }
        return builder.build()
    }

    companion object {
        private const val CONTENT_TYPE = "application/dash+xml"
        private const val DRM_SERVER_URL_KEY = "widevineProxyUrl"
        /**
         * Builds a manager without a player or analytics. The start index is then 0, nothing is
         * reported, and only live media can be loaded.
         */
        fun createSimplifiedInstance(
            context: Context,
            castConfig: PlayerConfig.CastConfig?
        ): CastManager {
            return CastManager(
                context, null, castConfig,
                null
            )
        }
    }
}
