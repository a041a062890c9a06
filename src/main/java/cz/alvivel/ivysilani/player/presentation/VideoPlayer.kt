/*
 * Builds an ExoPlayer inside Compose, hosts it in a PlayerView, and draws VideoPlayerUI over it
 * unless the player is in picture-in-picture mode or the config hides controls. Around the player
 * it remembers event, timer, analytics, cast and optional Nielsen and AdScript managers, and it
 * registers a receiver for picture-in-picture control broadcasts. A PlayerEventListener writes
 * duration, buffered percentage, title, playing flag and current media into MutableState holders.
 * A 400 ms polling loop refreshes the position while playing. A lifecycle observer pauses, resumes
 * and finally releases the player and every manager. A separate fake timeshift clock in
 * milliseconds drives the LIVE and TIMESHIFT seek bar, and controls auto-hide through one
 * cancellable six-second job.
 */
package cz.alvivel.ivysilani.player.presentation

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import cz.alvivel.ivysilani.player.R
import cz.alvivel.ivysilani.player.adscript.AdScriptManager
import cz.alvivel.ivysilani.player.analytics.AnalyticsManager
import cz.alvivel.ivysilani.player.analytics.PlayerAnalyticsCollector
import cz.alvivel.ivysilani.player.cast.CastManager
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackSegment
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.player.domain.preparePlayback
import cz.alvivel.ivysilani.player.events.PlayerEventManager
import cz.alvivel.ivysilani.player.events.PlayerTimerObserver
import cz.alvivel.ivysilani.player.events.TimeObserverDelegate
import cz.alvivel.ivysilani.player.ktx.getActivity
import cz.alvivel.ivysilani.player.nielsen.NielsenManager
import cz.alvivel.ivysilani.player.util.PlayerUtil
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Action that PlayerBroadcastReceiver filters on; the receiver is registered as not exported, so
 * broadcasts from other apps are not delivered to it.
 */
const val ACTION_PIP_BROADCAST_CONTROL = "ACTION_PIP_CONTROL"
/**
 * Key of the intent extra that carries one of the two control values declared below.
 */
const val EXTRA_CONTROL_TYPE = "control_type"
const val EXTRA_CONTROL_PLAY = 1
const val EXTRA_CONTROL_PAUSE = 2

/**
 * Composition order matters: the player comes first because every manager, effect and view below
 * takes it. Effects keyed on Unit run once per composition, while effects keyed on playlist, track
 * selections or isPlaying re-run when those values change.
 */
@androidx.media3.common.util.UnstableApi
@Composable
fun VideoPlayer(
    playlist: PlayerPlaylist,
    mediaType: MediaType,
    ui: NextEpisodeUI?,
    viewModel: PlayerViewModel,
    videoPlayerNavigation: VideoPlayerNavigation,
    modifier: Modifier = Modifier,
    playerConfig: PlayerConfig,
    window: Window,
    metadata: PlaybackMetadata?,
    isRedFlagMode: Boolean
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState supplies the key for the lifecycle DisposableEffect below, so a new
    // owner disposes the old observer and registers a fresh one.
    val currentLifecycleOwner by rememberUpdatedState(newValue = lifecycleOwner)
    val context = LocalContext.current
    // The application context, not the composition context, is what preparePlayback and the
    // lifecycle handler receive.
    val applicationContext = context.applicationContext

    // remember has no keys here, so a later change of mediaType does not rebuild the player or its
    // seek increments.
    val player: ExoPlayer = rememberPlayer(mediaType = mediaType)


    // Keyed on the player, so the receiver is registered once per player instance and unregistered
    // when this leaves composition.
    PlayerBroadcastReceiver(player)

    val eventManager: PlayerEventManager = rememberEventManager(player, viewModel, videoPlayerNavigation)

    val analyticsManager: AnalyticsManager = rememberAnalyticsManager(
        player = player,
        mediaType = mediaType,
        analyticsCollectors = playerConfig.analyticsCollectors,
    )
    // The cast manager shares the same analytics manager instance, so cast events and local
    // playback report through one collector list.
    val castManager: CastManager = rememberCastManager(
        playerMedia = playlist.media,
        player = player,
        castConfig = playerConfig.castConfig,
        analyticsManager = analyticsManager,
    )
    // Stays null when the config has no Nielsen section; every later use goes through safe calls.
    val nielsenManager: NielsenManager? = playerConfig.nielsenConfig?.let { nielsenAnalyticsConfig ->
        rememberNielsenManager(
            player = player,
            nielsenAnalyticsConfig = nielsenAnalyticsConfig,
        )
    }

    val adScriptManager: AdScriptManager? = playerConfig.adScriptAnalyticsConfig?.let { adScriptAnalyticsConfig ->
        rememberAdScriptManager(
            player = player,
            adScriptAnalyticsConfig = adScriptAnalyticsConfig,
            mediaType = mediaType,
        )
    }

    // observeAsState makes this composable recompose when the PiP flag changes, and each
    // recomposition then forwards the current flag to analytics.
    val isInPipState = viewModel.isInPip().observeAsState(false).value

    analyticsManager.setPlayerPipStatus(isInPipState)

    // Re-runs only when the selected audio track object changes; a null selection leaves the
    // current audio track untouched.
    LaunchedEffect(playerConfig.selectedAudioTrack) {
        playerConfig.selectedAudioTrack?.let {
            PlayerUtil.setAudioTrack(
                player,
                it.trackGroup,
                false
            )
        }
    }

    // Same pattern for video quality; a null selection keeps whatever quality the track selector
    // picked.
    LaunchedEffect(playerConfig.selectedVideoTrack) {
        playerConfig.selectedVideoTrack?.let {
            PlayerUtil.setVideoQuality(
                player,
                it.trackGroup,
                it
            )
        }
    }

    // Unlike audio and video, a null subtitle selection actively disables subtitles, so clearing
    // the choice turns them off.
    LaunchedEffect(playerConfig.selectedSubtitleTrack) {
        if (playerConfig.selectedSubtitleTrack == null) {
            PlayerUtil.disableSubtitles(player)
        } else {
            PlayerUtil.setSubtitleTrack(
                player,
                playerConfig.selectedSubtitleTrack!!.trackGroup,
                false
            )
        }
    }

    // Assigned inside the AndroidView factory; until the factory runs it is null, so the tick
    // callback and key forwarding do nothing before then.
    var playerView: PlayerView? by remember { mutableStateOf<PlayerView?>(null) }

    // MARK - OTHER OPTIONS

    var playerTimer: PlayerTimerObserver = rememberTimeObserver(player, object: TimeObserverDelegate {
        // In TIMESHIFT the label shows the negated duration, e.g. duration 125000 ms is formatted
        // by getStringForTime as -02:05. In VOD the position is saved during each tenth second of
        // playback.
        override fun onPlayerTick(
            position: Long,
            duration: Long
        ) {
            if (mediaType == MediaType.TIMESHIFT) {
                playerView?.findViewById<TextView>(R.id.exo_timeshift_position)?.let { textView ->
                    val stringBuilder = StringBuilder()
                    val formatter = Formatter(stringBuilder, Locale.getDefault())
                    textView.text = Util.getStringForTime(stringBuilder, formatter, -duration)
                }
            } else if (mediaType == MediaType.VOD) {
                // Integer division: 20400 ms gives 20 and saves, 25000 ms gives 25 and does not,
                // and 0–999 ms gives 0, which the > 0 check skips. Every tick whose position falls
                // inside a qualifying second saves again.
                val positionSeconds = position / 1000
                // Persist the position on every tenth second of playback
                if (positionSeconds.toInt() % 10 == 0 && positionSeconds > 0L) {
                    viewModel.saveLatestPosition(player.currentMediaItemIndex, position, duration)
                }
            }
        }
    })

    // Controls start hidden; a tap or the initial timer drives them afterwards.
    var shouldShowControls by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    // Holds the single pending hide job; each reset cancels it before launching a new one, so at
    // most one hide is scheduled at a time.
    var hideControlsJob by remember { mutableStateOf<Job?>(null) }

    // The six-second countdown also runs once on entry, even though controls start hidden.
    LaunchedEffect(Unit) {
        // Auto-hide controls logic (initial)
        hideControlsJob = resetAndStartHideControlsTimer(
            coroutineScope,
            hideControlsJob,
            shouldShowControlsCallback = { shouldShowControls = it }
        )
    }

    // MARK - PLAYER - UI - VARIABLES
    val isPlayingState = remember { mutableStateOf(player.isPlaying) }
    var isPlaying by isPlayingState
    var isPaused by remember { mutableStateOf(false) }
    // With no current item, displayTitle is null and toString yields the text "null" as the
    // initial title.
    val titleState = remember { mutableStateOf(player.currentMediaItem?.mediaMetadata?.displayTitle.toString()) }
    var title: String by titleState
    val currentTimeState = remember { mutableStateOf(0L) }
    var currentTime by currentTimeState
    val currentVideoTotalDurationState = remember { mutableStateOf(0L) }
    var currentVideoTotalDuration by currentVideoTotalDurationState
    val currentVideoBufferedPercentageState = remember { mutableStateOf(0) }
    var currentVideoBufferedPercentage by currentVideoBufferedPercentageState
    var isUserInteractingWithUI by remember { mutableStateOf(false) }
    val currentMediaState = remember { mutableStateOf<PlayerMedia?>(null) }
    var currentMedia: PlayerMedia? by currentMediaState

    // MARK: VIDEO - SETTINGS - TIME-SHIFT FAKE TIME (initial startTime)
    var timeshiftFakeTime: MutableState<Long> = remember {
        mutableStateOf(
            if (mediaType == MediaType.LIVE) {
                10980000L // 3:03:00
            } else {
                val startPosition = playerConfig.playbackConfig.initialPosition?.positionMs
                startPosition ?: ((3 * 3600) * 1000L) // 3:00:00
            }
        )
    }

    // Used with indication = null below, so taps on the player area toggle controls without a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // While the user drags or otherwise interacts, the pending hide is cancelled so controls stay
    // up; when the interaction ends, a fresh six-second timer starts.
    LaunchedEffect(isUserInteractingWithUI) {
        if (!isUserInteractingWithUI) {
            hideControlsJob = resetAndStartHideControlsTimer(
                coroutineScope,
                hideControlsJob,
                shouldShowControlsCallback = { shouldShowControls = it }
            )
        } else {
            hideControlsJob?.cancel()
        }
    }

    // MARK - PLAYER UI
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(tag = "video_player")
            .clickable(interactionSource = interactionSource, indication = null) {
                // When controls are hidden the timer starts before they are shown; when they are
                // visible this tap only hides them, and the running timer later sets the flag to
                // false again, which changes nothing.
                if (!shouldShowControls) {
                    hideControlsJob = resetAndStartHideControlsTimer(
                        coroutineScope,
                        hideControlsJob,
                        shouldShowControlsCallback = { shouldShowControls = it }
                    )
                }
                shouldShowControls = !shouldShowControls
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.run {
                align(Alignment.TopStart)
                    .padding(top = 70.dp)
                    .zIndex(5f)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
        }
    }

    // The factory runs once to create the view; update runs on the first layout and after each
    // recomposition that reads changed state.
    AndroidView(
        factory = { context ->
            PlayerView(context).also { view ->
                playerView = view
                view.player = player
                // useController = false disables PlayerView's built-in controller, so
                // VideoPlayerUI draws the controls instead; only the buffering spinner and
                // subtitles come from PlayerView.
                view.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                view.keepScreenOn = true
                view.useController = false


                // Shows the system bars when the controller becomes visible and hides them
                // otherwise; when no insets controller is available, nothing changes.
                view.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
                    val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
                    if (windowInsetsController != null) {
                        if (visibility == View.VISIBLE) {
                            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                        } else {
                            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                        }
                    }
                })
            }
        },
        modifier = modifier
            .onKeyEvent {
                // Every Compose key event is re-dispatched to the PlayerView, and returning true
                // consumes it so no other Compose key handler sees it.
                playerView?.dispatchKeyEvent(KeyEvent(it.nativeKeyEvent))
                return@onKeyEvent true
            },
        update = { view ->
            // MARK: Subtitles styling
            playerConfig.selectedSubtitleStyle?.let {
                // Applied on each update, so a changed style takes effect at the next
                // recomposition.
                view.subtitleView?.setStyle(it)
            }
            view.subtitleView?.setApplyEmbeddedFontSizes(false)
            view.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, playerConfig.selectedSubtitleSize ?: 20f)

            playerConfig.selectedPlaybackSpeed?.let {
                // After applying any selected speed, the player's actual speed is reported back,
                // so the view model reflects the effective value even when no speed is selected.
                player.setPlaybackSpeed(it)
            }

            viewModel.updatePlaybackSpeed(player.playbackParameters.speed)
        }
    )

    // MARK: PREPARE THE PLAYER

    LaunchedEffect(playlist) {
        // Restarts whenever the playlist object changes, preparing the same player again with the
        // new list and the managers created above.
        player.preparePlayback(
            applicationContext = applicationContext,
            initialPlaylist = playlist,
            playerConfig = playerConfig,
            viewModel = viewModel,
            castManager = castManager,
            nielsenManager = nielsenManager,
            analyticsManager = analyticsManager,
            mediaType = mediaType
        )
    }

    // MARK: VIDEO - SETTINGS - TIME-SHIFT TIME UPDATE
    LaunchedEffect(isPaused) {
        // Only counts while paused; unpausing changes the key, which cancels the running loop.
        if (!isPaused) {
            return@LaunchedEffect
        }

        if (mediaType == MediaType.TIMESHIFT || mediaType == MediaType.LIVE) {
            // For LIVE and TIMESHIFT a paused stream falls behind by 1000 ms of fake time each
            // second, e.g. 10980000 becomes 10977000 after three seconds. Starting from a multiple
            // of 1000, the loop stops once the value reaches -1000.
            while (timeshiftFakeTime.value >= 0) {
                delay(1_000)
                timeshiftFakeTime.value -= 1_000L
            }
        }
    }

    // Keyed on the requested position; resetting it to null after seeking re-runs the effect as a
    // no-op and lets the same position be requested again later.
    LaunchedEffect(viewModel.videoSeekRequestPositionMs.value) {
        val requestPosition = viewModel.videoSeekRequestPositionMs.value

        if (requestPosition != null) {
            player.seekTo(requestPosition)
            viewModel.videoSeekRequestPositionMs.value = null
        }
    }

    // The returned DisposableEffectResult removes the lifecycle observer on dispose or when the
    // owner changes.
    DisposableEffect(key1 = currentLifecycleOwner) {
        handlePlayerLifecycle(
            playerViewModel = viewModel,
            player = player,
            eventManager = eventManager,
            lifecycleOwner = currentLifecycleOwner,
            context = applicationContext,
            timeObserver = playerTimer,
            nielsenManager = nielsenManager,
            castManager = castManager,
            analyticsManager = analyticsManager,
            adScriptManager = adScriptManager
        )
    }

    // Reads the LiveData value directly; a null value counts as not in PiP, so the controls are
    // composed.
    val isInPip = viewModel.isInPip().value == true

    if (!isInPip && !playerConfig.hideControls) {
        VideoPlayerUI(
            showControlsOverlay = shouldShowControls,
            modifier = Modifier,
            navigation = object : VideoPlayerNavigation {
                // Non-LIVE media hand over the current player position so audio-only playback can
                // continue from it; LIVE uses the overload without a position.
                override fun onAudioOnlyRequest(position: Long?) {
                    if (mediaType != MediaType.LIVE) {
                        val currentTimeMs = player.currentPosition

                        videoPlayerNavigation.onAudioOnlyRequest(currentTimeMs)
                    } else {
                        videoPlayerNavigation.onAudioOnlyRequest()
                    }
                }

                override fun onAudioTrackChangeRequest(audioTrack: Tracks.Group) {
                    videoPlayerNavigation.onAudioTrackChangeRequest(audioTrack)
                }

                override fun onDontPlayNext() {
                    videoPlayerNavigation.onDontPlayNext()
                }

                override fun onLiveSeekBack(videoTimeMs: Long?) {
                    videoPlayerNavigation.onLiveSeekBack(videoTimeMs)
                }

                override fun onOpenIndexes(indexes: List<PlaybackSegment>) {
                    videoPlayerNavigation.onOpenIndexes(indexes)
                }

                override fun onOpenSettingsClick() {
                    videoPlayerNavigation.onOpenSettingsClick()
                }

                override fun onPipRequest() {
                    videoPlayerNavigation.onPipRequest()
                }

                override fun onPlayNext(episodeId: String) {
                    videoPlayerNavigation.onPlayNext(episodeId)
                }

                override fun onPlayerClose() {
                    videoPlayerNavigation.onPlayerClose()
                }

                override fun onPlayerEnd() {
                    videoPlayerNavigation.onPlayerEnd()
                }

                override fun onRotateRequest() {
                    videoPlayerNavigation.onRotateRequest()
                }

                override fun onTimeshiftSeekForward(videoTimeMs: Long?) {
                    videoPlayerNavigation.onTimeshiftSeekForward(videoTimeMs)
                }

            },
            player = player,
            title = title,
            currentVideoTotalDuration = currentVideoTotalDuration,
            currentVideoPosition = currentTime,
            timeshiftFakeTime = timeshiftFakeTime.value,
            currentVideoBufferedPercentage = remember { { currentVideoBufferedPercentage } },
            mediaType = mediaType,
            nextEpisodeUI = ui,
            isUserPlaying = isPlaying,
            actions = object : VideoPlayerUiActions {
                // The slider reports milliseconds as a Float, truncated to Long before seeking.
                override fun onVodSeekChanged(timeMs: Float) {
                    player.seekTo(timeMs.toLong())
                }

                // During a LIVE/TIMESHIFT drag only the fake clock and metadata move; the player
                // itself is repositioned in onTimeShiftLiveSeekFinished.
                override fun onTimeShiftLiveSeek(timeMs: Float) {
                    timeshiftFakeTime.value = timeMs.toLong()

                    viewModel.updatePlaybackMetadata(
                        videoTimeMs = timeMs.toLong()
                    )
                }

                override fun onTimeShiftLiveSeekFinished() {
                    PlayerUtil.resolveTimeShiftLiveSeekFinished(
                        player = player,
                        timeshiftFakeTime = timeshiftFakeTime.value,
                        videoPlayerNavigation = videoPlayerNavigation,
                        mediaType = mediaType
                    )
                }

                // Restarts the hide countdown while controls are visible and cancels it while they
                // are hidden.
                override fun onUiClick() {
                    if (shouldShowControls) {
                        hideControlsJob = resetAndStartHideControlsTimer(
                            coroutineScope,
                            hideControlsJob,
                            shouldShowControlsCallback = { shouldShowControls = it }
                        )
                    } else {
                        hideControlsJob?.cancel()
                    }
                }

                override fun onSeekForwardButtonClick() {
                    // PlayerUtil decides the seek per media type and reports any new fake time
                    // through the callback, which writes it back into the shared state.
                    PlayerUtil.resolveSeekForwardClick(
                        videoPlayerNavigation = videoPlayerNavigation,
                        player = player,
                        mediaType = mediaType,
                        timeshiftFakeTime = timeshiftFakeTime.value
                    ) { newFakeTime ->
                        timeshiftFakeTime.value = newFakeTime
                    }
                }

                override fun onSeekBackButtonClick() {
                    PlayerUtil.resolveSeekBackClick(
                        videoPlayerNavigation = videoPlayerNavigation,
                        player = player,
                        mediaType = mediaType,
                        timeshiftFakeTime = timeshiftFakeTime.value
                    ) { newFakeTime ->
                        timeshiftFakeTime.value = newFakeTime
                    }
                }

                override fun onLiveClick() {
                    // Resets the fake clock to the same 10980000 ms that LIVE starts with.
                    timeshiftFakeTime.value = 10980000L
                }

                override fun onPauseClick() {
                    player.pause()
                    // Setting isPaused starts the fake-clock countdown effect above for LIVE and
                    // TIMESHIFT.
                    isPaused = true
                }

                override fun onPlayClick() {
                    PlayerUtil.resolvePlayResume(
                        player = player,
                        timeshiftFakeTime = timeshiftFakeTime.value,
                        videoPlayerNavigation = videoPlayerNavigation,
                        mediaType = mediaType
                    ) {
                        timeshiftFakeTime.value = it
                    }

                    // Cleared after resolvePlayResume, which receives the fake time accumulated
                    // while paused, so the countdown stops only once resume has been resolved.
                    isPaused = false
                }
            },
            watchableUntil = metadata,
            isRedFlagMode = isRedFlagMode,
            isUserInteractive = remember {
                { isInteracting: Boolean ->
                    isUserInteractingWithUI = isInteracting
                }
            },
            currentMedia = currentMedia
        )
    }

    // The listener is registered once for this composition. timeshiftFakeTime is the MutableState
    // itself, so the listener always reads the current fake time.
    DisposableEffect(Unit) {
        // Listener for manual buffering %
        val listener = PlayerEventListener(
            currentVideoTotalDuration = currentVideoTotalDurationState,
            currentTime = currentTimeState,
            currentVideoBufferedPercentage = currentVideoBufferedPercentageState,
            title = titleState,
            isPlaying = isPlayingState,
            currentMedia = currentMediaState,
            exoPlayer = player,
            mediaType = mediaType,
            timeshiftFakeTime = timeshiftFakeTime,
            viewModel = viewModel,
        )
        // Added once for this composition; the listener writes the state holders declared at the
        // top of the function.
        player.addListener(listener)

        // Returned as this effect's dispose result, with the same player and listener that were
        // added.
        PlayerDisposable(player, listener)
    }

    // MARK: Update content
    LaunchedEffect(player, isPlaying) {
        // Keyed on isPlaying, so when playback stops the effect restarts and the loop exits at
        // once; negative positions are clamped to 0 before display.
        while (isPlaying)
            {
                currentTime = player.currentPosition.coerceAtLeast(0L)

                if (mediaType == MediaType.TIMESHIFT || mediaType == MediaType.LIVE) {
                    viewModel.updatePlaybackMetadata(timeshiftFakeTime.value)
                }

                // Also paces the metadata update for LIVE/TIMESHIFT, which reads the current fake
                // time at each tick.
                delay(400) // Tick
            }
    }
}

// Cancels the running hide timer and starts a new one; returns the new job
private fun resetAndStartHideControlsTimer(
    coroutineScope: CoroutineScope,
    hideControlsJob: Job?,
    shouldShowControlsCallback: (Boolean) -> Unit
): Job {
    // Cancelling first means calling this repeatedly only ever leaves one hide pending.
    hideControlsJob?.cancel()
    return coroutineScope.launch {
        // Controls disappear six seconds after the last reset unless the job is cancelled first.
        delay(6000)
        shouldShowControlsCallback(false)
    }
}

private fun formatUnixTime(timeMillis: Long): String {
    val date = Date(timeMillis)
    // Uses the default locale and time zone, e.g. 05.03.2021 14:07:09 for a matching timestamp.
    val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    return format.format(date)
}

private fun savePlaybackPosition(
    player: ExoPlayer,
    playerViewModel: PlayerViewModel
) {
    // contentDuration is passed as the duration, paired with the index of the current playlist
    // item.
    playerViewModel.saveLatestPosition(
        player.currentMediaItemIndex,
        player.currentPosition,
        player.contentDuration
    )
}

private fun handlePlayerLifecycle(
    playerViewModel: PlayerViewModel,
    player: ExoPlayer,
    eventManager: PlayerEventManager,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    timeObserver: PlayerTimerObserver,
    castManager: CastManager,
    nielsenManager: NielsenManager?,
    analyticsManager: AnalyticsManager,
    adScriptManager: AdScriptManager?
): DisposableEffectResult {
    // Registers one observer that maps lifecycle events onto the player and managers; other events
    // are ignored.
    return lifecycleOwner.addLifecycleObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Resuming sets playWhenReady = true, so playback restarts on return even if it
                // was paused before leaving.
                player.playWhenReady = true
                castManager.onResume()
                nielsenManager?.onResume(context)
                analyticsManager.onPlayerResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Pause handling is skipped in PiP, so playback and analytics continue in the PiP
                // window; a null PiP value also skips it because only false passes.
                if (playerViewModel.isInPip().value == false) {
                    analyticsManager.onPlayerPause()
                    savePlaybackPosition(player, playerViewModel)
                    player.playWhenReady = false
                    castManager.onPause()
                    nielsenManager?.onPause(context)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Position is saved before stop and release, while the player still reports it;
                // the managers are released only afterwards.
                savePlaybackPosition(player, playerViewModel)
                player.stop()
                player.release()
                eventManager.release()
                timeObserver.release()
                nielsenManager?.release()
                analyticsManager.release()
                castManager.release()
                adScriptManager?.release()
            }

            else -> {}
        }
    }
}

private fun LifecycleOwner.addLifecycleObserver(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit): DisposableEffectResult {
    val lifecycleEventObserver = LifecycleEventObserver { source, event ->
        onEvent(source, event)
    }
    // Captured in a local so dispose removes the observer from the same lifecycle it was added to.
    val lifecycle = lifecycle
    lifecycle.addObserver(lifecycleEventObserver)

    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}

@androidx.media3.common.util.UnstableApi
@Composable
private fun rememberPlayer(
    mediaType: MediaType
): ExoPlayer {
    val context = LocalContext.current

    return remember {
        // Prefers Czech ("cs") audio and subtitle tracks whenever the stream offers them.
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(
                parameters.buildUpon()
                    .setPreferredTextLanguage("cs")
                    .setPreferredAudioLanguage("cs")
                    .build()
            )
        }

        // Both seek increments come from the media type, so the built-in back and forward seeks
        // move by the same amount.
        ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(MediaType.getSeekMsValue(mediaType))
            .setSeekForwardIncrementMs(MediaType.getSeekMsValue(mediaType))
            .setTrackSelector(trackSelector)
            .apply {
                // Only VOD playback uses the custom renderers factory; the others keep ExoPlayer's
                // default renderers.
                if (mediaType == MediaType.VOD) {
                    setRenderersFactory(
                        CustomRenderersFactory(context)
                    )
                }
            }.build()
    }
}

@Composable
private fun rememberEventManager(
    player: ExoPlayer,
    viewModel: PlayerViewModel,
    videoPlayerNavigation: VideoPlayerNavigation
): PlayerEventManager {
    return remember {
        // Created once per composition with no keys, so it keeps the first navigation and view
        // model it receives.
        PlayerEventManager(player, viewModel, videoPlayerNavigation)
    }
}

@Composable
private fun rememberTimeObserver(
    player: ExoPlayer,
    delegate: TimeObserverDelegate
): PlayerTimerObserver {
    return remember {
        // The observer holds the player through a weak reference, and the delegate passed on first
        // composition is the one kept.
        PlayerTimerObserver(WeakReference(player), delegate)
    }
}

@androidx.media3.common.util.UnstableApi
@Composable
private fun rememberCastManager(
    playerMedia: List<PlayerMedia>,
    player: ExoPlayer,
    castConfig: PlayerConfig.CastConfig?,
    analyticsManager: AnalyticsManager
): CastManager {
    val context = LocalContext.current

    // A new media list is handed to the same CastManager.
    val castManager = remember {
        CastManager(
            context = context,
            player = player,
            castConfig = castConfig,
            analyticsManager = analyticsManager
        )
    }
    // remember keyed on the media list runs setPlayerMedia during composition, once on entry and
    // again whenever the list changes.
    remember(playerMedia) {
        castManager.setPlayerMedia(playerMedia)
    }
    return castManager
}

@Composable
private fun rememberNielsenManager(
    player: ExoPlayer,
    nielsenAnalyticsConfig: PlayerConfig.NielsenAnalyticsConfig
): NielsenManager {
    val context = LocalContext.current

    // A new manager is built when the config object changes; the earlier instance is not released
    // here.
    return remember(nielsenAnalyticsConfig) {
        NielsenManager(
            context = context.applicationContext,
            config = nielsenAnalyticsConfig,
            player = player
        )
    }
}

@Composable
private fun rememberAnalyticsManager(
    player: ExoPlayer,
    mediaType: MediaType,
    analyticsCollectors: List<PlayerAnalyticsCollector>
): AnalyticsManager {
    // Keyed on the player, so mediaType and the collector list are fixed for as long as the same
    // player is used.
    return remember(player) {
        AnalyticsManager(
            playerReference = WeakReference(player),
            mediaType = mediaType,
            isAudioOnlyMode = false,
            analyticsCollectors = analyticsCollectors
        )
    }
}

@Composable
private fun rememberAdScriptManager(
    player: ExoPlayer,
    adScriptAnalyticsConfig: PlayerConfig.AdScriptAnalyticsConfig,
    mediaType: MediaType,
): AdScriptManager {
    val context = LocalContext.current
    // Falls back to getActivity on the composition context when it is not an Activity itself.
    val activity = if (context is Activity) {
        context
    } else context.getActivity()

    // Keyed only on the config; the activity is held weakly, so the manager does not keep it
    // alive.
    return remember(adScriptAnalyticsConfig) {
        AdScriptManager(
            player = player,
            config = adScriptAnalyticsConfig,
            activityReference = WeakReference(activity),
            mediaType = mediaType
        )
    }
}

@Composable
fun PlayerBroadcastReceiver(player: Player) {
    val context = LocalContext.current

    DisposableEffect(player) {
        val receiver = PipControlReceiver(player)

        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(ACTION_PIP_BROADCAST_CONTROL),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        onDispose {
            context.unregisterReceiver(receiver)
        }
    }
}
