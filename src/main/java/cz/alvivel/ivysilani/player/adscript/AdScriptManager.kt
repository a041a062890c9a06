/*
 * Reports the playback of an ExoPlayer's items to an AdScript collector. A player listener reacts
 * to item changes, play/pause changes and playback end, and a handler on the main looper ticks
 * once a second while playing to push progress milestones. Per-item state is the current metadata,
 * chosen by item index from the config's list, plus one-shot flags that let START, PROGRESS1, the
 * quartiles and COMPLETE fire at most once per item; reset clears them on each item transition.
 * Nothing is reported unless the constructor found a live activity with reporting enabled, and
 * release stops the ticks and detaches the listener.
 */
package cz.alvivel.ivysilani.player.adscript

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.nad.adscriptapiclient.AdScriptCollector
import com.nad.adscriptapiclient.AdScriptEventEnum
import com.nad.adscriptapiclient.AdScriptRunnable

import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerConfig

import java.lang.ref.WeakReference

/**
 * Because the activity is held through a weak reference, it can be collected while the manager
 * still exists; mediaType decides whether ticks push percentage milestones or only PROGRESS1.
 */
class AdScriptManager(
    private val player: ExoPlayer,
    private val config: PlayerConfig.AdScriptAnalyticsConfig,
    private val activityReference: WeakReference<Activity>,
    private val mediaType: MediaType
) {

    /**
     * Stays null until loadMetadata finds an entry; while it is null, no event is pushed and ticks
     * do not reschedule themselves.
     */
    private var adScriptMetadata: AdScriptMetadata? = null
    private val listener: Player.Listener
    private val adScriptCollector: AdScriptCollector = AdScriptCollector(config.appId)

    private val playheadHandler = Handler(Looper.getMainLooper())

    /**
     * Each flag is set when its event is pushed and is cleared only by reset, so seeking back
     * below a threshold does not repeat the event.
     */
    private var hit1sec = false
    private var hit1Q = false
    private var hitMid = false
    private var hit3Q = false
    private var hitCompleted = false

    /**
     * Guards START so it is pushed once per item, on the first event batch that sees a position
     * above zero.
     */
    private var started = false

    /**
     * A single Runnable instance is used so that every postDelayed and every removal refer to the
     * same callback.
     */
    private val playheadRunnable = Runnable { setPlayheadPosition() }

    init {
        listener = initListener()
        // If the activity is already gone or reporting is not enabled (no analytics consent), no
        // collector thread starts, no session starts and no listener is attached, so this manager
        // reports nothing.
        activityReference.get()?.takeIf { config.enabled }?.let {
            Thread(AdScriptRunnable(adScriptCollector, it)).start()
            adScriptCollector.sessionStart()
            attachListener()
        }
    }

    private fun initListener(): Player.Listener {
        return object : Player.Listener {

            // Called before onEvents, so the finished item's metadata and flags are still in place.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Only auto and repeat transitions mean the item played through; seeking to
                // another item or changing the playlist does not count as completion.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT
                ) {
                    pushComplete()
                }
            }

            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)

                // Covers the last item, which ends without any transition.
                if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
                    player.playbackState == Player.STATE_ENDED
                ) {
                    pushComplete()
                }

                // Flags are reset before the next item's metadata loads, so the new item starts
                // clean; if the new index has no metadata entry, the previous item's metadata
                // stays in use.
                if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                    reset()
                    loadMetadata(player.currentMediaItemIndex)
                }

                if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                    changeIsPlaying(player.isPlaying)
                }

                // With metadata loaded, the first batch arriving after playback moves past zero
                // pushes START; a batch at position 0 waits for a later one.
                adScriptMetadata?.toJSONObjectWithLength()?.let { dataObject ->
                    if (player.currentPosition > 0 && !started) {
                        started = true
                        adScriptCollector.push(
                            AdScriptEventEnum.START,
                            dataObject
                        )
                    }
                }
            }
        }
    }

    /**
     * Starting to play begins the tick chain at once; pausing, buffering or ending removes any
     * pending tick.
     */
    private fun changeIsPlaying(isPlaying: Boolean) = when (isPlaying) {
        true -> setPlayheadPosition()
        else -> stopPlayheadUpdates()
    }


    // Reports playback progress and reschedules itself every second while metadata is available.
    private fun setPlayheadPosition() {
        adScriptMetadata?.toJSONObjectWithLength()?.let { dataObject ->

            when {
                mediaType != MediaType.LIVE -> {
                    // For example, a 120000 ms item at position 30000 gives 0.25.
                    val percentage = player.currentPosition.toFloat() / player.duration
                    // Only the first matching branch runs per tick, so a seek past several
                    // thresholds reports them on successive ticks: PROGRESS1 first, then
                    // FIRSTQUARTILE a second later, and so on.
                    when {
                        player.currentPosition >= 1000 && !hit1sec -> {
                            hit1sec = true
                            adScriptCollector.push(
                                AdScriptEventEnum.PROGRESS1,
                                dataObject
                            )
                        }
                        percentage >= 0.25 && !hit1Q -> {
                            hit1Q = true
                            adScriptCollector.push(
                                AdScriptEventEnum.FIRSTQUARTILE,
                                dataObject
                            )
                        }
                        percentage >= 0.5 && !hitMid -> {
                            hitMid = true
                            adScriptCollector.push(
                                AdScriptEventEnum.MIDPOINT,
                                dataObject
                            )
                        }
                        percentage >= 0.75 && !hit3Q -> {
                            hit3Q = true
                            adScriptCollector.push(
                                AdScriptEventEnum.THIRDQUARTILE,
                                dataObject
                            )
                        }
                        // Completion is reported at 99% so that it still fires when the final
                        // position never reaches the exact duration.
                        percentage >= 0.99 && !hitCompleted -> {
                            hitCompleted = true
                            adScriptCollector.push(
                                AdScriptEventEnum.COMPLETE,
                                dataObject
                            )
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    // Live streams have no meaningful duration, so they only get the one-second
                    // progress event.
                    if (player.currentPosition >= 1000 && !hit1sec) {
                        hit1sec = true
                        adScriptCollector.push(
                            AdScriptEventEnum.PROGRESS1,
                            dataObject
                        )
                    }
                }
            }

            // Rescheduling sits inside the metadata block, so ticks stop once metadata is null
            // until the next play-state change restarts them.
            playheadHandler.postDelayed(playheadRunnable, 1000)
        }
    }

    // Pushes COMPLETE for an item that played to its end if no tick reported it.
    private fun pushComplete() {
        if (mediaType == MediaType.LIVE || hitCompleted) return
        // When metadata is null, nothing is pushed and hitCompleted stays false.
        adScriptMetadata?.toJSONObjectWithLength()?.let { dataObject ->
            hitCompleted = true
            adScriptCollector.push(
                AdScriptEventEnum.COMPLETE,
                dataObject
            )
        }
    }

    private fun loadMetadata(assetIndex: Int) {
        // An index outside the config list leaves the current metadata unchanged rather than
        // clearing it.
        config.allMetadata.getOrNull(assetIndex)?.let {
            adScriptMetadata = it
        }
    }

    private fun reset() {
        hit1sec = false
        hit1Q = false
        hitMid = false
        hit3Q = false
        started = false
        hitCompleted = false
    }

    private fun attachListener() {
        player.addListener(listener)
    }

    /**
     * Pending ticks are removed first so no callback runs after the listener is gone.
     */
    fun release() {
        stopPlayheadUpdates()
        player.removeListener(listener)
    }

    private fun stopPlayheadUpdates() {
        // Passing null removes every callback and message on this handler, and the only one posted
        // is playheadRunnable.
        playheadHandler.removeCallbacksAndMessages(null)
    }
}
