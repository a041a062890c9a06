/*
 * Connects an ExoPlayer to the Nielsen AppSdk through an analytics listener that is registered at
 * construction. Play/pause changes start or stop a main-thread loop that reports the playhead once
 * a second. Media item transitions load the matching metadata from config. The ended state or
 * release() sends end once. When config disables analytics, no SDK is created and every SDK call
 * becomes a no-op, but the flags and the loop still run. The host forwards onResume/onPause and
 * calls release() when finished.
 */
package cz.alvivel.ivysilani.player.nielsen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier

import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenAdMetadata

import kotlin.math.roundToLong

import org.json.JSONObject

@Suppress("unused")
@UnstableApi
internal class NielsenManager(
    context: Context,
    private val config: PlayerConfig.NielsenAnalyticsConfig,
    player: ExoPlayer,
) : IAppNotifier {
    /**
     * Mutable backing reference that release() clears, so code running later sees no player.
     */
    private var _player: ExoPlayer? = player

    private val analyticsListener: AnalyticsListener = NielsenAnalyticsListener()
    private val player: ExoPlayer? get() = _player
    private val playheadHandler: Handler = Handler(Looper.getMainLooper())
    private val playheadRunnable: Runnable = Runnable { setPlayheadPosition() }
    private var endCalled: Boolean = false
    private var playInitialized = false

    /**
     * Null when analytics is disabled, which is why every SDK call goes through ?. here. The init
     * block below runs after this initializer, so the SDK exists before any player event reaches
     * the listener.
     */
    private val nielsenSdk: AppSdk? = if (config.enabled.not()) null else initializeSdk(context)

    init {
        attachListener()
    }

    private fun initializeSdk(context: Context): AppSdk {
        val json = JSONObject().apply {
            put("appid", config.appId)
            put("sfcode", "cz")

            config.appVersion?.let {
                put("appversion", it)
            }

            config.appName?.let {
                put("appname", it)
            }

            if (config.debug) {
                put("nol_devDebug", "DEBUG")
            }
        }

        return AppSdk(context, json, this)
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun attachListener() {
        // The non-null assertion holds because this runs only from init, before release() can
        // clear the player.
        player!!.analyticsCollector.addListener(analyticsListener)
    }

    private fun stopPlayheadUpdates() = playheadHandler.removeCallbacksAndMessages(null)

    private fun play() {
        // play is sent once for the life of this manager, triggered by the first media item
        // transition, and later transitions only load metadata.
        if (playInitialized) return
        val json = JSONObject().put("channelname", config.channelInfo.channelName)
        nielsenSdk?.play(json)
        playInitialized = true
    }

    private fun loadMetadata(assetIndex: Int) {
        play()

        val assetMetadata = config.allMetadata.getOrNull(assetIndex) ?: return
        // For an ad, the main content metadata is loaded first and then the ad's own. An index
        // outside allMetadata returns early after play().
        if (assetMetadata is NielsenAdMetadata) {
            config.mainContentMetadata?.let {
                nielsenSdk?.loadMetadata(it.getMetadataJson())
            }
        }
        nielsenSdk?.loadMetadata(assetMetadata.getMetadataJson())
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun setPlayheadPosition() {
        // Each run reports one position and then schedules itself again after 1000 ms. The loop
        // ends when stopPlayheadUpdates removes the pending run, or when a run finds the player
        // already null.
        player?.let { player ->
            val isLiveStream = player.isCurrentMediaItemLive
            val playheadPositionMillis = if (isLiveStream) {
                // Wall-clock time of the current live playback position
                System.currentTimeMillis() - player.currentLiveOffset
            } else {
                player.contentPosition
            }
            // Rounds to the nearest second, e.g. 1,500 ms becomes 2 and 1,499 ms becomes 1.
            val playheadPositionSeconds: Long = playheadPositionMillis.inMillisToSeconds()
            nielsenSdk?.setPlayheadPosition(playheadPositionSeconds)

            // Re-run the update every second
            playheadHandler.postDelayed(playheadRunnable, 1000)
        }
    }

    private fun stop() {
        nielsenSdk?.stop()
    }

    private fun end() {
        // Guards against sending end twice when STATE_ENDED is followed by release().
        if (endCalled) return

        nielsenSdk?.end()
        endCalled = true
    }

    fun onResume(context: Context) {
        nielsenSdk?.appInForeground(context)
    }

    fun onPause(context: Context) {
        nielsenSdk?.appInBackground(context)
    }

    // Converts a timestamp provided in milliseconds to seconds
    private fun Long.inMillisToSeconds(): Long = (this / 1000.0).roundToLong()

    @SuppressLint("UnsafeOptInUsageError")
    fun release() {
        // The listener is removed while the player reference still exists, because the reference
        // is cleared two steps later.
        player?.analyticsCollector?.removeListener(analyticsListener)
        end()
        _player = null
    }

    /**
     * SDK notifications are ignored.
     */
    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String?) {}

    private inner class NielsenAnalyticsListener : AnalyticsListener {

        /**
         * Events arrive batched, and both checks run independently, so one batch can both toggle
         * the playhead loop and load new metadata.
         */
        override fun onEvents(player: Player, events: AnalyticsListener.Events) {
            // Handle play/pause changes
            if (events.contains(AnalyticsListener.EVENT_IS_PLAYING_CHANGED)) {
                changeIsPlaying(player.isPlaying)
            }

            // Handle played item changes
            if (events.contains(AnalyticsListener.EVENT_MEDIA_ITEM_TRANSITION)) {
                loadMetadata(player.currentMediaItemIndex)
            }
        }

        /**
         * Reaching the end sends end, and the endCalled flag keeps it from being sent again.
         */
        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            // Handle stream end
            if (state == Player.STATE_ENDED) {
                end()
            }
        }

        /**
         * Resuming reports a position at once and restarts the loop. Pausing cancels the pending
         * update before telling the SDK to stop.
         */
        private fun changeIsPlaying(isPlaying: Boolean) {
            if (isPlaying) {
                setPlayheadPosition()
            } else {
                stopPlayheadUpdates()
                stop()
            }
        }
    }
}
