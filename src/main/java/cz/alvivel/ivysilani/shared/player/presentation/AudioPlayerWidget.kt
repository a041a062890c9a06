/*
 * Shows the audio-only player in a bottom sheet of the main activity and keeps that sheet, its
 * Compose content and the audio playback service in step. insertAudioWidget stops any running
 * audio service. After 500 ms it sets the Compose content, sizes the collapsed sheet, shows the
 * view and asks the view model to load data. The sheet's slide offset is copied into Compose
 * state, and ScreenContent turns it into fades and shifts of the mini and expanded bars and of the
 * bottom navigation. Closing can come from the UI, the end of playback, a video request or a local
 * broadcast. Each path sends a stop action to the service, clears the view model's input, hides
 * the view and collapses the sheet.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.presentation.AnimationUISet
import cz.alvivel.ivysilani.player.presentation.AudioPlayerExpandable
import cz.alvivel.ivysilani.player.presentation.AudioPlayerNavigation
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation
import cz.alvivel.ivysilani.player.presentation.model.AudioPlayerUiSettings
import cz.alvivel.ivysilani.player.service.audio.PlaybackServiceForAudioOnly
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.data.exception.NoInternetConnectionException
import cz.alvivel.ivysilani.shared.core.ktx.toDp
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.player.analytics.DefaultAnalyticsCollector
import cz.alvivel.ivysilani.shared.ui.convertDpToPixel
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.redBase
import cz.alvivel.ivysilani.utils.TaskManager

/**
 * Acts as the AudioPlayerNavigation for the player UI, so minimize, expand, close, end and video
 * requests from inside the player come back here. audioController may be null until
 * setMediaController is called.
 */
@OptIn(UnstableApi::class)
class AudioPlayerWidget(
    val activity: MainActivity,
    val analyticsService: AnalyticsService,
    val viewModel: CtPlayerViewModel,
    val sheet: BottomSheetBehavior<View>,
    val bottomNav: View,
    val rootView: ComposeView,
    var audioController: MediaController?,
) : AudioPlayerNavigation {
    companion object {
        /**
         * Action matched by the receiver registered in init; a broadcast with this action closes
         * the player the same way the close button does.
         */
        const val ACTION_CLOSE_AUDIO_PLAYER = "cz.alvivel.ivysilani.ACTION_CLOSE_AUDIO_PLAYER"
    }

    /**
     * Shared animation values built around bottomNav; ScreenContent rewrites its alphas and
     * translations on every composition.
     */
    val animationUISet = AnimationUISet(bottomNav)

    /**
     * Collapsed sheet height in pixels, not counting the bottom navigation. It starts at 64dp, and
     * insertAudioWidget resets it to 64dp for live media and 80dp otherwise. ScreenContent also
     * uses it for bar translations and for the height of the loading and error strips.
     */
    var peekHeight = convertDpToPixel(64f, activity).toInt()

    // Animation stuff
    private val slideOffsetState = mutableFloatStateOf(0f)
    /**
     * Backed by snapshot state, so writes from the sheet callback, which runs outside composition,
     * make ScreenContent recompose and animate.
     */
    private var slideOffset: Float
        get() = slideOffsetState.floatValue
        set(value) {
            slideOffsetState.floatValue = value
        }

    /**
     * Inner receiver kept in a field so the same instance can be unregistered when the activity is
     * destroyed.
     */
    private val closePlayerReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                // Intent and action may be null; anything other than the close action is ignored.
                if (intent?.action == ACTION_CLOSE_AUDIO_PLAYER) {
                    onPlayerClose()
                }
            }
        }

    init {
        // Lets the expanded sheet be 48dp taller than the display height reported by the
        // application context's display metrics.
        sheet.maxHeight = activity.applicationContext.screenHeight() + convertDpToPixel(48f, activity.applicationContext).toInt()
        // Stops the sheet from adding the system gesture inset to the peek height, so the peek
        // height set later is used as given.
        sheet.isGestureInsetBottomIgnored = true
        // The sheet starts hidden; insertAudioWidget later collapses it to the peek height once
        // content exists.
        sheet.state = BottomSheetBehavior.STATE_HIDDEN
        // The expanded bar starts fully transparent to match offset 0 before any slide has been
        // reported.
        animationUISet.expandedBarAlpha = 0f
        sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
            }

            override fun onSlide(
                bottomSheet: View,
                newSlideOffset: Float,
            ) {
                // onSlide reports offsets from -1 (hidden) through 0 (collapsed) to 1 (expanded).
                // Clamping makes every state between collapsed and hidden look like collapsed; for
                // example, -0.4 becomes 0.
                slideOffset = newSlideOffset.coerceIn(0f, 1f)
            }
        })

        // Register the close player broadcast receiver
        val closePlayerFilter = IntentFilter(ACTION_CLOSE_AUDIO_PLAYER)
        // Registered as not exported, so it receives only broadcasts sent from inside the app.
        ContextCompat.registerReceiver(
            activity,
            closePlayerReceiver,
            closePlayerFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Pairs the registration above with an unregister on activity destroy, which ties the
        // receiver's lifetime to the activity's.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                activity.unregisterReceiver(closePlayerReceiver)
            }
        })
    }

    /**
     * A plain field, not Compose state. Content that is already composed keeps the controller it
     * read until setContent runs again in insertAudioWidget.
     */
    fun setMediaController(controller: MediaController) {
        audioController = controller
    }

    /**
     * Adds a fixed 56dp for the navigation bar. With the base 64dp at density 2, that is 128px
     * plus 112px, so 240px. insertAudioWidget instead adds the bar's measured height.
     */
    fun updatePeekHeight(isNavBarVisible: Boolean) {
        // If the navbar is visible, add 56dp for it to the peek height
        if (isNavBarVisible) {
            sheet.setPeekHeight(peekHeight + convertDpToPixel(56f, activity.applicationContext).toInt(), true)
        } else {
            sheet.setPeekHeight(peekHeight, true)
        }
    }

    /**
     * Collapsing the sheet is all minimizing does; the sheet callback then drives the bar
     * animations back to offset 0.
     */
    override fun onPlayerMinimize() {
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onPlayerExpand() {
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Does nothing when the view model has no input. The input is captured by let before
     * onPlayerClose clears viewModel.videoInput, so the fullscreen video still starts from that
     * input at the requested position.
     */
    override fun onVideoRequest(position: Long?) {
        viewModel.videoInput?.let {
            onPlayerClose()
            CtPlayerFullscreenActivity.launchWithContentId(
                launcher = activity.videoActivityLauncher,
                context = activity,
                videoInput = it.withInitialPosition(position),
                playbackType = PlaybackType.VIDEO,
            )
        }
    }

    /**
     * Playback ending is handled exactly like an explicit close.
     */
    override fun onPlayerEnd() {
        onPlayerClose()
    }

    /**
     * Used by every close path: the broadcast, the error row's close icon, onPlayerEnd and
     * onVideoRequest.
     */
    override fun onPlayerClose() {
        val intent =
            Intent(activity, PlaybackServiceForAudioOnly::class.java).apply {
                action = PlaybackServiceForAudioOnly.STOP_ACTION
            }
        // Sends the stop action through startService, so playback stops even though this widget
        // holds no direct handle to the service.
        activity.startService(intent)

        viewModel.videoInput = null
        // The view becomes invisible while the sheet is collapsed, not hidden. The next
        // insertAudioWidget makes it visible again.
        rootView.visibility = View.INVISIBLE
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Chooses what to show from the view model's screen state. Idle has no branch, so nothing is
     * drawn. Each branch also sets the sheet's draggable flag as a side effect of composition.
     */
    @Composable
    @Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
    fun ScreenContent(
        set: AnimationUISet,
        navigation: AudioPlayerNavigation,
        controller: MediaController?,
        input: VideoInput,
    ) {
        // Animation
        val animatedOffset by animateFloatAsState(targetValue = slideOffset, label = "SlideOffsetAnimation")
        // Neither alpha is clamped. The mini bar reaches 0 at offset 0.1, and the expanded bar
        // reaches 1 at offset 0.2; at 0.05 they are 0.5 and 0.25. The navigation below is pushed
        // down by its full height once the offset reaches one third.
        set.miniBarAlpha = 1 - (animatedOffset * 10)
        set.expandedBarAlpha = animatedOffset * 5

        // Move the navigation bar
        bottomNav.translationY = (animatedOffset * 3) * bottomNav.height

        // Bar animations
        set.miniBarTranslateY = animatedOffset * (-0.5f) * peekHeight
        // At full expansion the mini bar rises by half the peek height and the expanded bar by
        // 0.65 of it; with 160px that is 80px and 104px.
        set.expandedBarTranslateY = animatedOffset * (-0.65f) * peekHeight

        // Screen state
        val state = viewModel.screenStateStream.collectAsState(initial = State.Idle).value

        // While loading, dragging is off and a spinner is centred in a strip as tall as the
        // collapsed sheet.
        if (state is State.Loading) {
            sheet.isDraggable = false
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CtTheme.colors.surfaceColor),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(peekHeight.toDp()),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(alignment = Alignment.Center),
                    )
                }
            }
        } else if (state is State.Loaded) {
            // Dragging is allowed only once content has loaded.
            sheet.isDraggable = true
            val content = state.data
            // Normal theme
            val uiSettings =
                AudioPlayerUiSettings(
                    headerStyle = CtTheme.typography.header18,
                    headerColor = CtTheme.colors.audioPlayerTint,
                    captionStyle = CtTheme.typography.header14,
                    captionColor = CtTheme.colors.audioPlayerCaption,
                    descriptionStyle = CtTheme.typography.body16,
                    descriptionColor = CtTheme.colors.audioPlayerCaption,
                    backgroundColor = CtTheme.colors.surfaceColor,
                    playButtonColor = redBase,
                    playButtonIconColor = CtTheme.colors.onActionButton,
                    secondaryButtonColor = CtTheme.colors.audioPlayerTint,
                    trackMainColor = CtTheme.colors.audioPlayerSlider,
                    trackSecondaryColor = CtTheme.colors.onDisabledBackground,
                )

            // Expanded theme
            val expandedSettings =
                uiSettings.copy(
                    headerStyle = CtTheme.typography.hero28,
                    captionStyle = CtTheme.typography.header16,
                    timerStyle = CtTheme.typography.body18,
                    timerColor = CtTheme.colors.audioPlayerCaption,
                    playButtonIconColor = Color.White,
                )

            // Builds the player's config from the loaded content. The analytics-enabled flag is
            // read once per composition, AdScript config exists only when the content carries it,
            // and the single collector is marked audio-only. The video navigation is an empty
            // object.
            AudioPlayerExpandable(
                animationUISet = set,
                playlist = content.playlist,
                mediaType = input.mediaType,
                viewModel = viewModel,
                audioPlayerNavigation = navigation,
                uiSettingsMini = uiSettings,
                uiSettingsExpanded = expandedSettings,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(CtTheme.colors.surfaceColor),
                playerConfig =
                    PlayerConfig(
                        playbackConfig =
                            PlayerConfig.PlaybackConfig(
                                subtitlesEnabled = content.playbackConfig.subtitlesEnabled,
                                initialPosition = content.playbackConfig.initialPosition,
                            ),
                        castConfig =
                            PlayerConfig.CastConfig(
                                closeParentActivity = false,
                            ),
                        nielsenConfig =
                            PlayerConfig.NielsenAnalyticsConfig(
                                appId = BuildConfig.NIELSEN_APP_ID,
                                appName = stringResource(R.string.app_name),
                                appVersion = BuildConfig.VERSION_NAME,
                                channelInfo = content.nielsenConfig.channelInfo,
                                allMetadata = content.nielsenConfig.allMetadata,
                                mainContentMetadata = content.nielsenConfig.mainContentMetadata,
                                enabled = viewModel.isAnalyticsEnabled.value,
                            ),
                        adScriptAnalyticsConfig =
                            content.adScriptConfig?.let {
                                // When content.adScriptConfig is null the whole AdScript config is
                                // null.
                                PlayerConfig.AdScriptAnalyticsConfig(
                                    appId = BuildConfig.ADSCRIPT_ID,
                                    allMetadata = it.allMetadata,
                                    mainContentMetadata = it.mainContentMetadata,
                                    enabled = viewModel.isAnalyticsEnabled.value,
                                )
                            },
                        analyticsCollectors =
                            listOf(
                                DefaultAnalyticsCollector(
                                    analyticsService = analyticsService,
                                    playlist = content.playlist,
                                    isAudioOnly = true,
                                    playbackMetadata = content.playbackMetadata,
                                ),
                            ),
                        applyDrmL3 = viewModel.applyDrmL3,
                    ),
                controller = controller,
                playbackMetadata = content.playbackMetadata,
                videoPlayerNavigation = object : VideoPlayerNavigation {},
            )
        } else if (state is State.Error) {
            // On error the sheet is forced to collapsed and locked there, so the error row fills
            // the collapsed strip.
            sheet.isDraggable = false
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(peekHeight.toDp()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only a missing connection gets its own message; every other error shows the
                    // generic unknown-error text.
                    @StringRes
                    val errorMessage =
                        when (state.error) {
                            is NoInternetConnectionException -> R.string.error_no_internet_title
                            else -> R.string.error_unknown
                        }
                    Text(
                        text = stringResource(errorMessage),
                        modifier = Modifier.weight(1f),
                        style = CtTheme.typography.header18,
                        textAlign = TextAlign.Center,
                    )
                    // The close icon reuses onPlayerClose and is marked as a button for
                    // accessibility services.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(R.string.general_close),
                        modifier =
                            Modifier
                                .clickable { onPlayerClose() }
                                .semantics { role = Role.Button },
                        tint = CtTheme.colors.onSecondaryButton,
                    )
                }
            }
        }
    }

    /**
     * With refreshOnly true, the other tasks, the service and the playlist are left alone. Content
     * is still set again, the peek height recomputed and basic asset info reloaded.
     */
    fun insertAudioWidget(
        videoInput: VideoInput,
        refreshOnly: Boolean = false,
    ) {
        // Set at once rather than inside the delayed block, so onVideoRequest can find the input
        // during the 500 ms wait.
        viewModel.videoInput = videoInput
        if (!refreshOnly) {
            // Asks TaskManager to close the app's other tasks with force set, before any new
            // playback starts.
            TaskManager.closeOtherTasks(activity.applicationContext, force = true)

            // Stops any audio already playing in the service before the new input is loaded.
            val intent =
                Intent(activity, PlaybackServiceForAudioOnly::class.java).apply {
                    action = PlaybackServiceForAudioOnly.STOP_ACTION
                }
            activity.startService(intent)
        }

        // Set up the player content after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Replaces any earlier composition in rootView and passes this widget as the
            // navigation together with the controller current at that moment.
            rootView.setContent {
                CtTheme(
                    windowSize = activity.rememberWindowSizeClass(),
                ) {
                    Surface {
                        ScreenContent(animationUISet, this, audioController, videoInput)
                    }
                }
            }
            // Live media gets the shorter 64dp bar; all other media types get 80dp.
            peekHeight =
                if (videoInput.mediaType == MediaType.LIVE) {
                    convertDpToPixel(64f, activity)
                } else {
                    convertDpToPixel(80f, activity)
                }.toInt()
            // Adds the measured navigation height only when it is visible; 80dp at density 2 is
            // 160px, plus a 112px bar gives 272px.
            sheet.setPeekHeight(peekHeight + if (bottomNav.isVisible) bottomNav.height else 0, true)
            // The view is shown and the sheet collapsed only after the content and peek height are
            // set.
            rootView.visibility = View.VISIBLE
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED

            if (!refreshOnly) {
                // The playlist is loaded as audio only on a full insert, while basic asset info is
                // reloaded every time.
                viewModel.loadPlaylist(videoInput, PlaybackType.AUDIO)
            }
            viewModel.loadBasicAssetInfo(videoInput)
        }, 500)
    }
}

/**
 * Full display height in pixels from display metrics; init uses it to size the sheet's maximum
 * height.
 */
internal fun Context.screenHeight(): Int {
    return resources.displayMetrics.heightPixels
}
