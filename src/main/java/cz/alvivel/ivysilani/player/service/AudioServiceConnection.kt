/*
 * Builds a set of playback helpers around the process-wide audio-only ExoPlayer, so an audio
 * screen reuses one player instead of creating its own. The player is fetched once from
 * ExoPlayerSingletonForAudioOnly with the application context. The init block then creates the
 * analytics, time observer, event and cast managers, plus the Nielsen and AdScript managers when
 * they are configured, all bound to that same player. The host drives teardown through the
 * PlayerHostLifeCycleDelegate callbacks, where onLifecycleDestroy releases every manager that init
 * created.
 */
package cz.alvivel.ivysilani.player.service

import android.app.Activity
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cz.alvivel.ivysilani.player.adscript.AdScriptManager
import cz.alvivel.ivysilani.player.analytics.AnalyticsManager
import cz.alvivel.ivysilani.player.analytics.PlayerAnalyticsCollector
import cz.alvivel.ivysilani.player.cast.CastManager
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.player.events.PlayerEventManager
import cz.alvivel.ivysilani.player.events.PlayerTimerObserver
import cz.alvivel.ivysilani.player.events.TimeObserverDelegate
import cz.alvivel.ivysilani.player.ktx.getActivity
import cz.alvivel.ivysilani.player.nielsen.NielsenManager
import cz.alvivel.ivysilani.player.presentation.PlayerHostLifeCycleDelegate
import cz.alvivel.ivysilani.player.presentation.PlayerViewModel
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation
import cz.alvivel.ivysilani.player.service.audio.ExoPlayerSingletonForAudioOnly
import java.lang.ref.WeakReference

internal class AudioServiceConnection(
    val context: Context,
    val playlist: PlayerPlaylist,
    val viewModel: PlayerViewModel,
    val videoPlayerNavigation: VideoPlayerNavigation,
    val modifier: Modifier = Modifier,
    val playerConfig: PlayerConfig,
    val mediaType: MediaType,
    val delegate: AudioServiceConnectionDelegate,
    val timeDelegate: TimeObserverDelegate
) : PlayerHostLifeCycleDelegate {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this player
     * already exists when init builds the managers from it.
     */
    var exoPlayer: ExoPlayer = ExoPlayerSingletonForAudioOnly.getPlayer(context.applicationContext)
        private set

    /**
     * Analytics is assigned first in init because castManager is built from it; reading it before
     * assignment would throw UninitializedPropertyAccessException.
     */
    lateinit var analyticsManager: AnalyticsManager

    lateinit var timeObserver: PlayerTimerObserver
    lateinit var eventManager: PlayerEventManager
    lateinit var castManager: CastManager
    /**
     * Nielsen and AdScript stay unassigned when their config is null, so any read must first check
     * isInitialized, as onLifecycleDestroy does.
     */
    lateinit var nielsenManager: NielsenManager
    lateinit var adScriptManager: AdScriptManager

    init {
        analyticsManager = rememberAnalyticsManager(exoPlayer, playerConfig.analyticsCollectors)
        timeObserver = rememberTimeObserver(exoPlayer, timeDelegate)
        eventManager = rememberEventManager(exoPlayer, viewModel, videoPlayerNavigation)
        castManager = rememberCastManager(context, playlist.media, exoPlayer, playerConfig.castConfig, analyticsManager)

        playerConfig.nielsenConfig?.let {
            nielsenManager = rememberNielsenManager(context, exoPlayer, it)
        }

        playerConfig.adScriptAnalyticsConfig?.let {
            // getActivity() may yield null, which the Activity? parameter accepts;
            // rememberAdScriptManager wraps it in a WeakReference.
            adScriptManager = rememberAdScriptManager(
                exoPlayer, it, mediaType, context.getActivity()
            )
        }

        // The delegate gets onConnected only when the shared player is not in STATE_READY; if it
        // can already play immediately, no callback is made.
        if (exoPlayer.playbackState != Player.STATE_READY) {
            delegate.onConnected(this, exoPlayer)
        }
    }

    /**
     * The observer holds the player through a WeakReference, so it does not keep the shared player
     * reachable by itself.
     */
    private fun rememberTimeObserver(player: ExoPlayer, delegate: TimeObserverDelegate): PlayerTimerObserver =
        PlayerTimerObserver(
        WeakReference(player),
        delegate
    )

    private fun rememberEventManager(
        player: ExoPlayer,
        viewModel: PlayerViewModel,
        videoPlayerNavigation: VideoPlayerNavigation
    ): PlayerEventManager =
        PlayerEventManager(
        player,
        viewModel,
        videoPlayerNavigation,
        false
    )

    private fun rememberCastManager(
        context: Context,
        playerMediaPlaylist: List<PlayerMedia>,
        player: ExoPlayer,
        castConfig: PlayerConfig.CastConfig?,
        analyticsManager: AnalyticsManager
    ): CastManager =
        CastManager(context, player, castConfig, analyticsManager).apply {
            // The cast manager receives the full playlist.media list right after construction, not
            // only the current item.
            setPlayerMedia(playerMediaPlaylist)
        }

    private fun rememberNielsenManager(
        context: Context,
        player: ExoPlayer,
        nielsenConfig: PlayerConfig.NielsenAnalyticsConfig
    ): NielsenManager = NielsenManager(context.applicationContext, nielsenConfig, player)

    /**
     * mediaType here is the constructor property, not a parameter, and the player is again held
     * through a WeakReference.
     */
    private fun rememberAnalyticsManager(
        player: ExoPlayer,
        analyticsCollectors: List<PlayerAnalyticsCollector>
    ): AnalyticsManager {
        return AnalyticsManager(
            WeakReference(player),
            mediaType,
            true,
            analyticsCollectors
        )
    }

    private fun rememberAdScriptManager(
        exoPlayer: ExoPlayer,
        adScriptConfig: PlayerConfig.AdScriptAnalyticsConfig,
        mediaType: MediaType,
        activity: Activity?
    ): AdScriptManager {
        return AdScriptManager(exoPlayer, adScriptConfig, WeakReference(activity), mediaType)
    }

    override fun onLifecycleResume() {
    }
    /**
     * Event, analytics, time and cast managers are always assigned in init, so only Nielsen and
     * AdScript need a guard.
     */
    override fun onLifecycleDestroy() {

        // The event manager goes first, then the optional managers, then analytics, time observer
        // and cast; the shared ExoPlayer itself is not released here.
        eventManager.release()
        // Nielsen is only set up when the config provides it
        if (::nielsenManager.isInitialized) {
            nielsenManager.release()
        }
        // AdScript is only set up when the config provides it
        if (::adScriptManager.isInitialized) {
            adScriptManager.release()
        }
        analyticsManager.release()
        timeObserver.release()
        castManager.release()
    }

    override fun onLifecyclePause() {
    }

    private fun savePlaybackPosition(player: ExoPlayer, viewModel: PlayerViewModel) {
        viewModel.saveLatestPosition(
            player.currentMediaItemIndex,
            player.currentPosition,
            player.contentDuration
        )
    }
}
