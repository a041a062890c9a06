/*
 * Runs full-screen video playback for episodes, bonuses, live streams and timeshift streams. The
 * companion's launch overloads wrap an ID in a VideoInput, broadcast a close to the audio player
 * widget and start the activity with the input and playback type as extras. On creation the
 * activity hides the system bars, installs a Compose tree, asks the view model to load the
 * playlist and basic asset info, and watches connectivity. The Compose tree collects the view
 * model's screen, settings-menu and settings flows and shows a spinner, the player inside a drawer
 * of index segments, or an error. Picture-in-picture starts when the user leaves during playback,
 * and PiP changes are reported back to the view model.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackSegment
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.ktx.formatMinSec
import cz.alvivel.ivysilani.player.presentation.NextEpisodeUI
import cz.alvivel.ivysilani.player.presentation.VideoPlayer
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.TimeshiftStreamId
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.networking.ConnectivityObserver
import cz.alvivel.ivysilani.shared.player.analytics.DefaultAnalyticsCollector
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.blueBase
import cz.alvivel.ivysilani.shared.ui.theme.playerToggle
import cz.alvivel.ivysilani.shared.ui.views.ImageWithPlaceholder
import cz.alvivel.ivysilani.utils.TaskManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

@OptIn(ExperimentalMaterial3Api::class)
class CtPlayerFullscreenActivity : AppCompatActivity() {

    private val analyticsService by inject<AnalyticsService>()
    /**
     * The intent extras, or an empty bundle when there are none, seed the view model's saved
     * state, so the launch extras are available to it as well as to this activity.
     */
    internal val viewModel: CtPlayerViewModel by stateViewModel(
        state = { intent.extras ?: Bundle.EMPTY }
    )
    private val connectivityObserver: ConnectivityObserver by inject()
    private val showAudioDescriptionErrorDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the content view is set, so the system bars are already hidden when the
        // first frame of the player is drawn.
        toggleFullscreen()

        val view = ComposeView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // The theme gets this activity's window size class, so typography and layout
                // follow the real window rather than a fixed size.
                CtTheme(windowSize = this@CtPlayerFullscreenActivity.rememberWindowSizeClass()) {
                    ScreenContent()
                }
            }
        }
        setContentView(view)

        // Loading starts only after the Compose tree is in place; until the view model emits, the
        // screen collects its initial Idle state and draws nothing.
        loadPlaylistAndBasicAssetInfo()
        setupConnectivityObserver()
    }

    /**
     * Called when the user moves the app to the background themselves, for example with Home. PiP
     * is requested only when isPlaying holds exactly true; false or null lets the activity stop
     * normally.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (viewModel.isPlaying().value == true) {
            startPip()
        }
    }

    /**
     * Requests a fixed 16:9 PiP window. The status is set to true as soon as the request returns;
     * onPictureInPictureModeChanged later reports the real mode. If the platform refuses the
     * request by throwing, for instance when PiP is unavailable, the status is reset to false and
     * the error is only printed.
     */
    internal fun startPip() {
        try {
            val params = PictureInPictureParams.Builder().apply {
                setAspectRatio(Rational(16, 9))
            }.build()

            enterPictureInPictureMode(params)
            viewModel.setPipStatus(true)
        } catch (e: Exception) {
            viewModel.setPipStatus(false)
            e.printStackTrace()
        }
    }

    /**
     * Read directly from the launch intent on each access; the non-null assertion throws if the
     * activity was started without KEY_VIDEO_INPUT, which launchWithContentId always puts.
     */
    private val videoInput: VideoInput
        get() = intent.getParcelableExtra(KEY_VIDEO_INPUT)!!

    /**
     * Cast from the serializable extra on each access; a missing KEY_PLAYBACK_TYPE makes the cast
     * throw instead of yielding a default.
     */
    internal val playbackType: PlaybackType
        get() = intent.getSerializableExtra(KEY_PLAYBACK_TYPE) as PlaybackType

    internal fun loadPlaylistAndBasicAssetInfo() {
        // Uses the view model's copy of the input; when it is null neither the playlist nor the
        // asset info is requested, and the screen stays in its initial state.
        viewModel.videoInput?.let { videoInput ->
            viewModel.loadPlaylist(videoInput, playbackType)
            viewModel.loadBasicAssetInfo(videoInput)
        }
    }

    private fun setupConnectivityObserver() {
        // Every emission of the Data network type shows a toast, so repeated switches to mobile
        // data each produce one. Collection runs in lifecycleScope and ends when the activity is
        // destroyed.
        connectivityObserver.observeType()
            .onEach { networkType ->
                if (networkType == ConnectivityObserver.NetworkType.Data) {
                    Toast.makeText(
                        this,
                        R.string.video_playing_on_mobile_data,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .launchIn(lifecycleScope)
    }

    @Composable
    internal fun ScreenContent() {
        // The initial values give the first composition something to render before each flow
        // emits: Idle for the screen, CLOSED for the menu and a default SettingsState.
        val screenState = viewModel.screenStateStream.collectAsState(initial = State.Idle)
        val menuState = viewModel.playerSettingsMenuState.collectAsState(initial = CtPlayerViewModel.SettingsMenuState.CLOSED)
        val settingsState = viewModel.settingsState.collectAsState(initial = CtPlayerViewModel.SettingsState())

        // Skipping the partial state means the settings sheet is either fully expanded or hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        val configuration = LocalConfiguration.current
        val orientation = configuration.orientation

        // Keyed on orientation, so each rotation cancels the running sheet effect and starts a new
        // one with the current sheet state and scope.
        LaunchedEffect(key1 = orientation) {
            ScreenContentSheetEffect(sheetState, coroutineScope, this@CtPlayerFullscreenActivity).run()
        }

        // The settings sheet is composed only while the menu state is anything other than CLOSED;
        // closing the menu removes it from composition.
        if (menuState.value != CtPlayerViewModel.SettingsMenuState.CLOSED) {
            // The VOD check reads the media type from the intent extra, not from the view model's
            // input.
            val isVod = videoInput.mediaType == MediaType.VOD

            PlayerSettingsBottomSheet(
                sheetState = sheetState,
                menuState = menuState.value,
                settingsState = settingsState.value,
                isVod = isVod,
                hideBottomSheet = {
                    SheetHideAction(coroutineScope, sheetState, this)()
                },
                onSettingsNavigationClick = viewModel::onSettingsNavigationClick,
                onSelectedVideoQuality = viewModel::onVideoQualitySelected,
                onSelectedAudioTrack = viewModel::onAudioTrackSelected,
                onSelectedSubtitleTrack = viewModel::onSubtitleTrackSelected,
                onSelectedSubtitleSize = viewModel::onSubtitleSizeSelected,
                onSelectedSubtitlesStyle = viewModel::onSubtitleStyleSelected,
                onSubtitlesDisableClick = { viewModel.onSubtitleTrackSelected(null) },
                onSelectedPlaybackSpeed = viewModel::onPlaybackSpeedSelected,
                onAutoPlayChanged = viewModel::onNextEpisodeAutoPlaySelected,
                backgroundColor = blueBase,
                accentColor = playerToggle
            )
        }

        // Only Loading, Loaded and Error draw anything; Idle and any other state leave the screen
        // empty.
        when (val loadingState = screenState.value) {
            is State.Loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }

            is State.Loaded -> {
                val loadedState = loadingState.data
                val drawerState = rememberDrawerState(DrawerValue.Closed)
                // Wrapping the autoplay flag in updated State lets the navigation object read the
                // latest value even if it keeps the State after a recomposition.
                val updatedAutoPlayNextEpisodeEnabled = rememberUpdatedState(loadedState.enableNextEpisodeAutoplay)

                // A new navigation object is built on every recomposition of the loaded branch,
                // bound to this drawer state and coroutine scope.
                val videoPlayerNavigation = CtPlayerFullscreenVideoPlayerNavigation(
                    loadedState,
                    updatedAutoPlayNextEpisodeEnabled,
                    this,
                    coroutineScope,
                    drawerState
                )

                // Gestures are enabled only while the drawer is open: the user can swipe it shut,
                // but swipes over the player cannot open it, so opening has to come from code
                // holding drawerState.
                ModalNavigationDrawer(
                    drawerContent = {
                        ModalDrawerSheet(
                            drawerContentColor = Color.Transparent
                        ) {
                            IndexesMenu(loadingState, coroutineScope, drawerState)
                        }
                    },
                    drawerState = drawerState,
                    gesturesEnabled = drawerState.isOpen
                ) {
                    // The loaded state is copied with hideControls tied to the drawer, so the
                    // player's controls are hidden for as long as the index menu is open.
                    VideoPlayerImplementation(
                        screenState = loadedState.copy(
                            hideControls = drawerState.isOpen
                        ),
                        settingState = settingsState.value,
                        videoPlayerNavigation = videoPlayerNavigation,
                        state = loadingState
                    )
                }
            }

            is State.Error -> {
                // Errors are always drawn with the Medium window size, whatever the real window
                // size is.
                DefaultErrorState(loadingState.error, windowSize = WindowSize.Medium)
            }

            else -> {
                // Do nothing
            }
        }
    }

    @Composable
    internal fun IndexesMenu(
        loaded: State.Loaded<CtPlayerViewModel.ScreenState>,
        scope: CoroutineScope,
        state: DrawerState
    ) {
        // Without playback metadata the drawer holds only the top spacer on the blue background.
        Column(
            modifier = Modifier
                .background(blueBase)
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(start = 16.dp, end = 12.dp)
        ) {
            Spacer(Modifier.height(12.dp))
            val playbackMetadata = loaded.data.playbackMetadata
            if (playbackMetadata != null) {
                Row(modifier = Modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(playbackMetadata.title, style = CtTheme.typography.header18.copy(color = Color.White))
                    Spacer(Modifier.weight(1f))
                    IconButton(onClick = {
                        IndexesMenuCloseAction(scope, state)()
                    }) {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }

                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                    // One clickable row per index segment, in the order the metadata lists them,
                    // inside a scrollable column so long lists stay reachable below the header.
                    playbackMetadata.indexes.forEach { segment: PlaybackSegment ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                                .clickable {
                                    // Segment start times are in seconds and the seek request is
                                    // in milliseconds, so a segment starting at 95 requests 95000.
                                    // The seek is set before the drawer closes.
                                    viewModel.videoSeekRequestPositionMs.value = segment.startTime * 1000L
                                    scope.launch { IndexesMenuCloseSuspend(state).close() }
                                },
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                Modifier
                                    .width(112.dp)
                                    .height(64.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                            ) {
                                ImageWithPlaceholder(
                                    painter = segment.imageUrl.getPainterWithPlaceholder(),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth(),
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // Weight gives the title and time column the width left over after the
                            // fixed 112 dp thumbnail.
                            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                                Text(segment.title, style = CtTheme.typography.body16.copy(color = Color.White, fontWeight = FontWeight.SemiBold))
                                // Shows the same millisecond value that a click would seek to, so
                                // the label and the seek target match.
                                Text((segment.startTime * 1000L).formatMinSec(), style = CtTheme.typography.body16.copy(color = Color.White.copy(alpha = 0.75f)))
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun VideoPlayerImplementation(
        screenState: CtPlayerViewModel.ScreenState,
        settingState: CtPlayerViewModel.SettingsState,
        videoPlayerNavigation: VideoPlayerNavigation,
        state: State.Loaded<CtPlayerViewModel.ScreenState>,
    ) {
        val playlist = screenState.playlist
        // A next-episode UI is built only when the screen state has a next episode, and it gets
        // the inverse of the autoplay flag.
        val nextEpisodeUi = screenState.nextEpisode?.let { NextEpisodeUI(it, !screenState.enableNextEpisodeAutoplay) }
        // Prefers the view model's input and falls back to the intent extra, which throws if that
        // extra is missing.
        val mediaType = viewModel.videoInput?.mediaType ?: videoInput.mediaType
        // The whole player configuration is rebuilt on each recomposition from the current screen
        // and settings state, so a track, speed or subtitle choice in the sheet reaches the player
        // on the next composition.
        VideoPlayer(
            playlist = playlist,
            mediaType = mediaType,
            ui = nextEpisodeUi,
            viewModel = viewModel,
            videoPlayerNavigation = videoPlayerNavigation,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .focusable(),
            playerConfig = PlayerConfig(
                playbackConfig = PlayerConfig.PlaybackConfig(
                    subtitlesEnabled = screenState.playbackConfig.subtitlesEnabled,
                    isAdMode = screenState.playbackConfig.isAdMode,
                    initialPosition = screenState.playbackConfig.initialPosition
                ),
                nielsenConfig = PlayerConfig.NielsenAnalyticsConfig(
                    appId = BuildConfig.NIELSEN_APP_ID,
                    appName = stringResource(R.string.app_name),
                    appVersion = BuildConfig.VERSION_NAME,
                    channelInfo = screenState.nielsenConfig.channelInfo,
                    allMetadata = screenState.nielsenConfig.allMetadata,
                    mainContentMetadata = screenState.nielsenConfig.mainContentMetadata,
                    enabled = viewModel.isAnalyticsEnabled.value,
                    debug = BuildConfig.NIELSEN_DEBUG
                ),
                analyticsCollectors = listOf(
                    DefaultAnalyticsCollector(
                        analyticsService = analyticsService,
                        playlist = screenState.playlist,
                        isAudioOnly = false,
                        playbackMetadata = screenState.playbackMetadata
                    )
                ),
                adScriptAnalyticsConfig = screenState.adScriptConfig?.let {
                    // AdScript analytics are configured only when the screen state has an AdScript
                    // config; otherwise the player gets null for it. Both analytics configs read
                    // isAnalyticsEnabled at composition time.
                    PlayerConfig.AdScriptAnalyticsConfig(
                        appId = BuildConfig.ADSCRIPT_ID,
                        allMetadata = it.allMetadata,
                        mainContentMetadata = it.mainContentMetadata,
                        enabled = viewModel.isAnalyticsEnabled.value
                    )
                },
                selectedAudioTrack = settingState.selectedAudioTrack,
                selectedVideoTrack = settingState.selectedVideoTrack,
                selectedSubtitleTrack = settingState.selectedSubtitleTrack,
                selectedSubtitleSize = settingState.selectedSubtitlesSize.sizeForPlayer,
                selectedSubtitleStyle = settingState.selectedSubtitlesStyle.styleForPlayer,
                selectedPlaybackSpeed = settingState.selectedPlaybackSpeed.speed,
                hideControls = screenState.hideControls,
                applyDrmL3 = viewModel.applyDrmL3
            ),
            window = window,
            metadata = state.data.playbackMetadata,
            isRedFlagMode = false
        )
    }

    /**
     * Hides the status and navigation bars for the player. When a WindowInsetsController is
     * available, a swipe brings the bars back only briefly. Otherwise the legacy system UI flags
     * are set.
     */
    private fun toggleFullscreen() {
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
        if (insetsController != null) {
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            // If the visibility of the system bars is updated, listen for the change.
            decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    // The system bars are visible again, hide them.
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Runs on both entering and leaving PiP, so the view model's PiP status and the analytics
        // event follow the real mode even after startPip set the status early.
        viewModel.setPipStatus(isInPictureInPictureMode)
        viewModel.triggerAnalyticsPipEvent(isInPictureInPictureMode)
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        // The default back handling already finishes this activity; the task is then removed as
        // well and control goes to TaskManager.navToLauncherTask.
        super.onBackPressed()

        finishAndRemoveTask()
        TaskManager.navToLauncherTask(this)
    }

    override fun onStop() {
        super.onStop()
        // Any stop ends the activity and removes its task. A PiP window only pauses the activity,
        // so playback goes on there until the PiP window is dismissed and the activity stops.
        finishAndRemoveTask()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The comparison uses VideoInput equality against getIntent(). The stored intent is not
        // replaced here, so this.videoInput is still the input the activity was started with.
        if (intent.getParcelableExtra<VideoInput>(KEY_VIDEO_INPUT) == this.videoInput) {
            // if its the same video input, we just ignore this call as we are good to stay with the same activity
        } else {
            // here we finish our activity, and then forward this intent to applicationContext, where it will be handled as a new intent
            finish()

            // The new intent is started from the application context after this activity has been
            // told to finish, so the new video opens in a fresh instance rather than this one.
            applicationContext.startActivity(intent)
        }
    }

    private class UiState(
        val shouldOpenAdAlertDialog: Boolean
    )

    companion object {
        /**
         * These keys are used both when putting the extras in launchWithContentId and when reading
         * them back in this activity.
         */
        const val KEY_PLAYBACK_TYPE = "playbackType"
        const val KEY_VIDEO_INPUT = "videoInput"

        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            episodeId: EpisodeId,
            index: VideoIndex? = null,
            playbackType: PlaybackType = PlaybackType.VIDEO
        ) {
            // A non-null index takes priority: the player gets an index input built from index.id,
            // and the episode ID is ignored. Without an index, the episode ID is wrapped as an
            // external VOD media ID.
            if (index != null) {
                launchWithContentId(
                    launcher,
                    context,
                    VideoInput.VodIndexVideoInput(VideoId.VodIndexVideoId(index.id)),
                    playbackType
                )
            } else {
                launchWithContentId(
                    launcher,
                    context,
                    VideoInput.VodMediaExternalVideoInput(VideoId.VodMediaExternalVideoId(episodeId.value)),
                    playbackType
                )
            }
        }

        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            bonusId: BonusId,
            showId: ShowId
        ) {
            // Bonus IDs get a "BO-" prefix, so a bonus value of 123 becomes "BO-123". The show ID
            // goes in alongside it, and the playback type is always VIDEO.
            launchWithContentId(
                launcher,
                context,
                VideoInput.VodBonusVideoInput(VideoId.VodBonusVideoId("BO-${bonusId.value}"), showId.value),
                PlaybackType.VIDEO
            )
        }

        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            liveStreamId: LiveStreamId,
            playbackMetadata: PlaybackMetadata,
            playbackType: PlaybackType
        ) {
            // Live streams use the playback type the caller gives, unlike the bonus and timeshift
            // overloads.
            launchWithContentId(
                launcher,
                context,
                VideoInput.LiveStreamVideoInput(VideoId.LiveVideoId(liveStreamId.value)),
                playbackType
            )
        }

        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            liveStreamId: TimeshiftStreamId,
            playbackMetadata: PlaybackMetadata
        ) {
            // Timeshift streams are always launched with the VIDEO playback type.
            launchWithContentId(
                launcher,
                context,
                VideoInput.TimeshiftVideoInput(VideoId.TimeshiftStreamVideoId(liveStreamId.value)),
                PlaybackType.VIDEO
            )
        }

        fun launchWithContentId(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            videoInput: VideoInput,
            playbackType: PlaybackType,
        ) {
            // The close broadcast goes out before the player starts, so the audio player widget is
            // asked to stop before video playback begins. setPackage limits delivery to receivers
            // in this app's package.
            val intent = Intent(AudioPlayerWidget.ACTION_CLOSE_AUDIO_PLAYER).apply {
                setPackage(context.packageName)  // Ensure explicit broadcast
            }
            context.sendBroadcast(intent)

            val intentToPlayer = Intent(context, CtPlayerFullscreenActivity::class.java).apply {
                putExtra(KEY_VIDEO_INPUT, videoInput)
                putExtra(KEY_PLAYBACK_TYPE, playbackType)
            }
            // Launching through the caller's ActivityResultLauncher lets the calling screen
            // receive this activity's result when it finishes.
            launcher.launch(intentToPlayer)
        }
    }
}
