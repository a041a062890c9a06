/*
 * Compose UI for an audio player that switches between a compact bar and a full panel, both always
 * composed inside one Box, with visibility driven only by animated alpha and vertical offset taken
 * from AnimationUISet. AudioPlayerExpandable creates a service connection that prepares playback
 * on the shared audio ExoPlayer. It listens to that player and to the MediaController, and polls
 * the position every 400 ms while playing. All of this is stored in Compose state and passed down
 * to MiniAudioBar and ExpandedAudioPlayer. For live and timeshift media, the slider and the
 * distance label follow timeshiftFakeTime, an offset held here and reported to the view model,
 * instead of the player position. When the user releases that slider, PlayerUtil turns the offset
 * into a seek. AudioPlayerSlider is the Material3 slider that both bars share.
 */
package cz.alvivel.ivysilani.player.presentation

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import coil.compose.rememberAsyncImagePainter
import cz.alvivel.ivysilani.player.R
import cz.alvivel.ivysilani.player.domain.preparePlayback
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.player.events.TimeObserverDelegate
import cz.alvivel.ivysilani.player.ktx.formatMinSec
import cz.alvivel.ivysilani.player.presentation.model.AudioPlayerUiSettings
import cz.alvivel.ivysilani.player.service.AudioServiceConnection
import cz.alvivel.ivysilani.player.service.AudioServiceConnectionDelegate
import cz.alvivel.ivysilani.player.service.audio.ExoPlayerSingletonForAudioOnly
import cz.alvivel.ivysilani.shared.ui.theme.sourceSansPro
import cz.alvivel.ivysilani.player.util.PlayerUtil
import kotlinx.coroutines.delay

/**
 * Root of the audio player. It owns all playback state for both bars, so the children only render
 * values and report clicks. The service connection and both listeners live exactly as long as this
 * composable stays in composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AudioPlayerExpandable(
    animationUISet: AnimationUISet,
    playlist: PlayerPlaylist,
    mediaType: MediaType,
    viewModel: PlayerViewModel,
    audioPlayerNavigation: AudioPlayerNavigation,
    modifier: Modifier = Modifier,
    uiSettingsMini: AudioPlayerUiSettings,
    uiSettingsExpanded: AudioPlayerUiSettings,
    playerConfig: PlayerConfig,
    controller: MediaController?,
    playbackMetadata: PlaybackMetadata?,
    videoPlayerNavigation: VideoPlayerNavigation,
) {
    // Used in two ways: as given for the service connection, and through applicationContext to get
    // the shared player.
    val context = LocalContext.current
    // Implements none of TimeObserverDelegate's members, so only the interface's defaults apply.
    // Because rememberServiceConnection builds inside remember, only the instance from the first
    // composition reaches the connection.
    val timeObserver = object : TimeObserverDelegate {}

    // Starts from the controller's state, or false when there is no controller. After that, both
    // the controller listener below and the player's onEvents write to it.
    var isPlaying by remember { mutableStateOf(controller?.isPlaying ?: false) }
    // Built once on first composition with no remember keys, so later changes to playlist,
    // mediaType or playerConfig do not create a new connection.
    val serviceConnection = rememberServiceConnection(
        context,
        playlist,
        mediaType,
        viewModel,
        audioPlayerNavigation,
        playerConfig = playerConfig,
        delegate = timeObserver,
    )

    // The Unit key makes this run once per entry into composition. On dispose it removes the
    // controller listener and then tears down the service connection, which ties the connection's
    // lifetime to this UI.
    DisposableEffect(key1 = Unit) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }
        }
        // With a null controller nothing is registered here, and isPlaying then changes only
        // through the player listener's onEvents.
        controller?.addListener(listener)
        onDispose {
            controller?.removeListener(listener)
            serviceConnection.onLifecycleDestroy()
        }
    }

    // Box draws its children in order, so ExpandedAudioPlayer, composed second, sits above
    // MiniAudioBar.
    Box(
        modifier = modifier
            .background(uiSettingsMini.backgroundColor),
    ) {
        // The application context keeps the shared player from holding on to this screen's
        // context.
        val player = ExoPlayerSingletonForAudioOnly.getPlayer(context.applicationContext)
        // When there is no current item or no display title, calling toString on the null value
        // gives the text "null".
        var title by remember { mutableStateOf(player.currentMediaItem?.mediaMetadata?.displayTitle.toString()) }
        // Position, duration and buffer start at 0 and are refreshed by onEvents and by the
        // polling loop.
        var currentTime by remember { mutableStateOf(0L) }
        var currentVideoTotalDuration by remember { mutableStateOf(0L) }
        var currentVideoBufferedPercentage by remember { mutableStateOf(0) }
        var isSeeking by remember { mutableStateOf(false) }
        // Set only on media item transitions, from the item's tag. It stays null when the tag is
        // not a PlayerMedia.
        var currentMedia: PlayerMedia? by remember { mutableStateOf(null) }

        // Null when no initial position is configured. It only seeds timeshiftFakeTime below.
        val initialPositionMs = playerConfig.playbackConfig.initialPosition?.positionMs
        // 10980000 ms marks the live edge of the timeshift window
        var timeshiftFakeTime by remember {
            // The initial value is computed only on first composition. LIVE starts exactly at the
            // live edge, so the expanded bar shows the live label. TIMESHIFT, VOD and other types
            // start at the configured initial position in ms, or at 10800000 when none is set.
            mutableStateOf(
                if (mediaType == MediaType.LIVE) {
                    10980000L
                } else {
                    initialPositionMs ?: 10800000L
                },
            )
        }

        // Registered once on the shared player and removed on dispose, so a player that outlives
        // this screen does not keep updating state that is no longer used.
        DisposableEffect(key1 = Unit) {
            val playerStateListener = object : Player.Listener {
                // Called for every batch of player events. It reads from the captured player,
                // which is the one registered below. The coercions turn Media3's negative unset
                // duration or position into 0, so the slider range never goes below 0.
                override fun onEvents(eventPlayer: Player, events: Player.Events) {
                    currentVideoTotalDuration = player.duration.coerceAtLeast(0L)
                    currentTime = player.currentPosition.coerceAtLeast(0L)
                    // Media3 reports this as a percentage from 0 to 100.
                    currentVideoBufferedPercentage = player.bufferedPercentage
                    title = player.currentMediaItem?.mediaMetadata?.displayTitle.toString()
                    isPlaying = player.isPlaying
                }

                // The safe cast leaves currentMedia null for tags of any other type. For LIVE,
                // every new item jumps the offset back to the live edge and reports it right away,
                // so the metadata follows the new item.
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    currentMedia = mediaItem?.localConfiguration?.tag as? PlayerMedia
                    if (mediaType == MediaType.LIVE) {
                        timeshiftFakeTime = 10980000L
                        viewModel.updatePlaybackMetadata(timeshiftFakeTime)
                    }
                }
            }
            // Added after the listener is fully built, and paired with the removal in onDispose.
            player.addListener(playerStateListener)

            onDispose {
                player.removeListener(playerStateListener)
            }
        }

        // Both keys restart the effect. When isPlaying turns false, the running loop is cancelled
        // and the new one exits at once. Polling is needed because a steadily advancing position
        // raises no player event, so onEvents alone would not move the timer.
        LaunchedEffect(key1 = player, key2 = isPlaying) {
            while (isPlaying) {
                // Same clamp to 0 as in onEvents, so an unset position never shows as negative
                // time.
                currentTime = player.currentPosition.coerceAtLeast(0)
                if (mediaType == MediaType.TIMESHIFT || mediaType == MediaType.LIVE) {
                    // Sends the current offset on every tick. The loop never advances the offset
                    // itself; only the slider callbacks and a LIVE media transition change it.
                    viewModel.updatePlaybackMetadata(timeshiftFakeTime)
                }
                delay(400)
            }
        }

        // Both values animate toward targets chosen by the caller in AnimationUISet. The labels
        // only name the animations for tooling.
        val miniBarAlpha by animateFloatAsState(animationUISet.miniBarAlpha, label = "mA")
        val miniBarTranslateY by animateFloatAsState(animationUISet.miniBarTranslateY, label = "mY")

        val lifecycleOwner = LocalLifecycleOwner.current
        // rememberUpdatedState keeps the newest lifecycle owner readable from long-lived effects
        // without restarting them.
        val currentLifecycleOwner by rememberUpdatedState(lifecycleOwner)

        // Receives the polled time and duration plus the shared isPlaying. The video button hands
        // over the player position at the moment of the click so navigation can continue from
        // there.
        MiniAudioBar(
            modifier = Modifier
                .alpha(miniBarAlpha)
                .offset(y = miniBarTranslateY.dp),
            uiSettings = uiSettingsMini,
            controller = controller,
            playbackMetadata = playbackMetadata,
            isPlaying = isPlaying,
            onVideoClick = {
                audioPlayerNavigation.onVideoRequest(player.currentPosition)
            },
            onCloseClick = {
                audioPlayerNavigation.onPlayerClose()
            },
            vodVideoTotalDuration = currentVideoTotalDuration,
            vodVideoTimer = currentTime,
            mediaType = mediaType,
            player = player,
        )

        // Animated separately from the mini bar, so the caller can fade one bar in while the other
        // fades out.
        val expandedBarAlpha by animateFloatAsState(animationUISet.expandedBarAlpha)
        val expandedBarTranslateY by animateFloatAsState(animationUISet.expandedBarTranslateY)

        // During a live or timeshift drag, each slider change updates timeshiftFakeTime and the
        // view model. Only on release does PlayerUtil get the final offset together with the
        // player, navigation and media type, to resolve it against the stream.
        ExpandedAudioPlayer(
            uiSettings = uiSettingsExpanded,
            controller = controller,
            playbackMetadata = playbackMetadata,
            vodVideoTotalDuration = currentVideoTotalDuration,
            vodVideoTimer = currentTime,
            timeshiftFakeTime = timeshiftFakeTime,
            mediaType = mediaType,
            onCloseClick = {
                audioPlayerNavigation.onPlayerClose()
            },
            onToggleClick = {
                audioPlayerNavigation.onPlayerMinimize()
            },

            onTimeShiftLiveSeek = { seekPosition ->
                timeshiftFakeTime = seekPosition.toLong()
                viewModel.updatePlaybackMetadata(seekPosition.toLong())
            },

            onTimeShiftLiveSeekFinished = {
                PlayerUtil.resolveTimeShiftLiveSeekFinished(
                    player,
                    timeshiftFakeTime,
                    videoPlayerNavigation,
                    mediaType,
                )
            },
            modifier = Modifier
                .alpha(expandedBarAlpha)
                .offset(y = expandedBarTranslateY.dp),
            player = player,
        )
    }
}

/**
 * The full-screen panel: cover image, time range or caption, title and description, a
 * type-specific slider and time label, and transport buttons. It holds no playback state of its
 * own apart from values remembered inside the VOD branch.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExpandedAudioPlayer(
    uiSettings: AudioPlayerUiSettings,
    controller: MediaController?,
    playbackMetadata: PlaybackMetadata?,
    vodVideoTotalDuration: Long,
    vodVideoTimer: Long,
    timeshiftFakeTime: Long,
    mediaType: MediaType,
    onCloseClick: () -> Unit,
    onToggleClick: () -> Unit,
    onTimeShiftLiveSeek: (Float) -> Unit,
    onTimeShiftLiveSeekFinished: () -> Unit,
    modifier: Modifier,
    player: Player,
) {
    // A plain read, not observable state, so the play/pause icon refreshes only when this
    // composable recomposes. That happens whenever the parent passes a new polled time or other
    // changed arguments.
    val isPlaying = controller?.isPlaying ?: false

    // The fixed outer padding frames every section, including the bottom controls.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(uiSettings.backgroundColor)
            .padding(horizontal = 16.dp)
            .padding(top = 32.dp, bottom = 32.dp),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(
                modifier = Modifier.size(36.dp),
                onClick = { onToggleClick() },
            ) {
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = R.drawable.ic_chevron_down),
                    modifier = Modifier
                        .size(24.dp),
                    tint = uiSettings.secondaryButtonColor,
                )
            }
            // The weighted spacer pushes the close button to the far edge, with the minimize
            // chevron on the left.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                modifier = Modifier.size(36.dp),
                onClick = { onCloseClick() },
            ) {
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = R.drawable.ic_close),
                    modifier = Modifier
                        .size(24.dp),
                    tint = uiSettings.secondaryButtonColor,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A null or empty URL falls back to the bundled placeholder. Otherwise Coil loads the
        // image asynchronously into the painter.
        val painter = if (playbackMetadata?.imageUrl.isNullOrEmpty()) {
            painterResource(R.drawable.img_show_placeholder)
        } else {
            rememberAsyncImagePainter(playbackMetadata?.imageUrl)
        }
        // Cropped into a 16:9 box with rounded corners, whatever the source image's shape.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Types for which isVodBased is false show a start–end range. A missing bound becomes
        // empty text, so with no metadata the line reads " - ".
        if (!mediaType.isVodBased()) {
            val startsAt = playbackMetadata?.startsAt ?: ""
            val endsAt = playbackMetadata?.endsAt ?: ""
            Text(
                text = "$startsAt - $endsAt",
                color = uiSettings.descriptionColor,
                style = uiSettings.descriptionStyle,
                modifier = Modifier
                    .padding(bottom = 16.dp),
            )
        }

        // VOD shows the uppercased subtitle, and the spacer appears only when a subtitle exists.
        if (mediaType == MediaType.VOD) {
            playbackMetadata?.subtitle?.let { subtitle ->
                Text(
                    text = subtitle.uppercase(),
                    color = uiSettings.captionColor,
                    style = uiSettings.captionStyle,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        } else {
            val currentMediaItem = player.currentMediaItem
            // When a tag is present it must be a PlayerMedia, because this hard cast throws for
            // any other type. A null item or tag gives an empty caption.
            val playerMedia = currentMediaItem?.localConfiguration?.tag?.let { it as PlayerMedia }
            Text(
                text = playerMedia?.metadata?.title ?: "",
                color = uiSettings.captionColor,
                style = uiSettings.captionStyle,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }

        Text(
            text = playbackMetadata?.title ?: "",
            color = uiSettings.headerColor,
            style = uiSettings.headerStyle,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Cut to at most five lines with an ellipsis, so the controls below stay on screen.
        Text(
            text = playbackMetadata?.description ?: "",
            color = uiSettings.descriptionColor,
            style = uiSettings.descriptionStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
        )
        // Takes up the remaining height, which pins the slider and buttons to the bottom of the
        // panel.
        Spacer(modifier = Modifier.weight(1f))

        // Only VOD, LIVE and TIMESHIFT get a slider; other types go straight to the time labels
        // and buttons.
        when (mediaType) {
            MediaType.VOD -> {
                val sliderValue = remember { mutableFloatStateOf(0f) }
                val voudSliderListener = remember { mutableStateOf(false) }
                // The value is clamped into the range, so while the duration is still 0 both the
                // range and the value are 0f..0f. Every drag step seeks the controller at once;
                // there is no separate commit on release.
                AudioPlayerSlider(
                    value = vodVideoTimer.toFloat().coerceIn(0f, vodVideoTotalDuration.toFloat()),
                    valueRange = 0f..vodVideoTotalDuration.toFloat(),
                    onValueChange = {
                        controller?.seekTo(it.toLong())
                    },
                    primaryColor = uiSettings.trackMainColor,
                    showThumb = true,
                )
            }

            MediaType.LIVE, MediaType.TIMESHIFT -> {
                // The range is fixed at 0 to the live edge. For example, dragging to 10000000 sets
                // the offset, reports it to the view model, and the label below shows "-" followed
                // by 980000L.formatMinSec(). The seek itself waits for the finished callback.
                AudioPlayerSlider(
                    value = timeshiftFakeTime.toFloat(),
                    valueRange = 0f..10980000f,
                    onValueChange = { seekPosition ->
                        onTimeShiftLiveSeek(seekPosition)
                    },
                    onValueChangeFinished = {
                        onTimeShiftLiveSeekFinished()
                    },
                    primaryColor = uiSettings.trackMainColor,
                    showThumb = true,
                )
            }

            else -> Unit
        }

        when (mediaType) {
            MediaType.VOD, MediaType.PEGI -> {
                // Elapsed time on the left and total duration on the right, both formatted from
                // the values the parent polled.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 9.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = vodVideoTimer.formatMinSec(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = sourceSansPro,
                        letterSpacing = 0.2.sp,
                        lineHeight = 12.sp,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = vodVideoTotalDuration.formatMinSec(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = sourceSansPro,
                        letterSpacing = 0.2.sp,
                        lineHeight = 12.sp,
                    )
                }
            }

            // "ŽIVĚ" shows only when the offset equals the live edge exactly. Any other value
            // shows the distance behind live; for example a fake time of 10800000 renders "-"
            // followed by 180000L.formatMinSec().
            MediaType.LIVE ->
                if (timeshiftFakeTime == 10980000L) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFED1C24)),
                        )

                        Text(
                            text = "ŽIVĚ",
                            modifier = Modifier
                                .padding(start = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = sourceSansPro,
                            letterSpacing = 0.2.sp,
                            lineHeight = 12.sp,
                        )
                    }
                } else {
                    Text(
                        text = "-${(10980000L - timeshiftFakeTime).formatMinSec()}",
                        modifier = Modifier
                            .padding(horizontal = 9.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = sourceSansPro,
                        letterSpacing = 0.2.sp,
                        lineHeight = 12.sp,
                    )
                }

            // Unlike LIVE, TIMESHIFT always shows a distance. At the live edge it reads "-"
            // followed by 0L.formatMinSec().
            MediaType.TIMESHIFT -> {
                Text(
                    text = "-${(10980000L - timeshiftFakeTime).formatMinSec()}",
                    modifier = Modifier
                        .padding(horizontal = 9.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = sourceSansPro,
                    letterSpacing = 0.2.sp,
                    lineHeight = 12.sp,
                )
            }

            else -> Unit
        }

        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The skip buttons appear only for types where isVodBased is true. The step size comes
            // from the controller's seek increments, not from this UI.
            if (mediaType.isVodBased()) {
                IconButton(
                    onClick = { controller?.seekBack() },
                ) {
                    Icon(
                        contentDescription = null,
                        painter = painterResource(id = R.drawable.ic_15s_back),
                        modifier = Modifier
                            .size(36.dp)
                            .padding(2.dp),
                        tint = uiSettings.secondaryButtonColor,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
            }

            // When playing, takeIf passes the controller on and pause returns Unit, so the elvis
            // branch is skipped. When paused, or when the controller is null, takeIf yields null
            // and play is tried instead.
            Button(
                onClick = { controller?.takeIf { it.isPlaying }?.pause() ?: controller?.play() },
                modifier = Modifier
                    .height(48.dp)
                    .width(72.dp)
                    .testTag("play_audio_player"),
                shape = MaterialTheme.shapes.extraLarge,
                colors = ButtonDefaults.buttonColors(
                    containerColor = uiSettings.playButtonColor,
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // Uses the isPlaying snapshot read at the top, so the icon can lag the controller
                // until the next recomposition.
                val image = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .semantics { },
                    painter = image,
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(color = uiSettings.playButtonIconColor),
                )
            }

            if (mediaType.isVodBased()) {
                Spacer(modifier = Modifier.width(20.dp))
                // Mirrors the back button, with a spacer on the inner side so the play button
                // stays centered.
                IconButton(
                    onClick = { controller?.seekForward() },
                ) {
                    Icon(
                        contentDescription = null,
                        painter = painterResource(id = R.drawable.ic_15s_forward),
                        modifier = Modifier
                            .size(36.dp)
                            .padding(2.dp),
                        tint = uiSettings.secondaryButtonColor,
                    )
                }
            }
        }
    }
}

/**
 * The compact bar: a caption or live badge, the title, and video, play/pause and close buttons.
 * For types where isVodBased is true, a thumbless progress track sits below.
 */
@Composable
internal fun MiniAudioBar(
    modifier: Modifier,
    uiSettings: AudioPlayerUiSettings,
    controller: MediaController?,
    playbackMetadata: PlaybackMetadata?,
    isPlaying: Boolean,
    onVideoClick: () -> Unit,
    onCloseClick: () -> Unit,
    vodVideoTotalDuration: Long,
    vodVideoTimer: Long,
    mediaType: MediaType,
    player: Player,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(uiSettings.backgroundColor)
            .padding(start = 12.dp)
            .padding(vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // VOD shows the uppercased subtitle. Every other type, TIMESHIFT included, shows
                // the "ŽIVĚ" badge next to the item's title.
                if (mediaType == MediaType.VOD) {
                    playbackMetadata?.subtitle?.let { subtitle ->
                        Text(
                            text = subtitle.uppercase(),
                            color = uiSettings.captionColor,
                            style = uiSettings.captionStyle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                } else {
                    val currentMediaItem = player.currentMediaItem
                    // Same rule as in the expanded panel: a tag of a type other than PlayerMedia
                    // makes this cast throw.
                    val playerMedia = currentMediaItem?.localConfiguration?.tag?.let { it as PlayerMedia }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = 4.dp)
                                .background(
                                    color = uiSettings.playButtonColor,
                                    shape = MaterialTheme.shapes.medium,
                                )
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_livestream_dot),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(Color.White),
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // clearAndSetSemantics removes this text from the accessibility tree,
                            // so screen readers skip the badge label.
                            Text(
                                text = "ŽIVĚ",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = sourceSansPro,
                                color = Color.White,
                                modifier = Modifier.clearAndSetSemantics { },
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = playerMedia?.metadata?.title ?: "",
                            color = uiSettings.captionColor,
                            style = uiSettings.captionStyle,
                            modifier = Modifier
                                .padding(bottom = 2.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                // Limited to one line with an ellipsis, so a long title cannot push the buttons
                // off the row.
                Text(
                    text = playbackMetadata?.title ?: "",
                    color = uiSettings.headerColor,
                    style = uiSettings.headerStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            IconButton(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(48.dp),
                onClick = { onVideoClick() },
            ) {
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = R.drawable.ic_video),
                    modifier = Modifier
                        .size(24.dp),
                    tint = uiSettings.playButtonIconColor,
                )
            }

            // Unlike the expanded panel, this toggle uses the isPlaying argument from the parent's
            // observed state. That state updates from listeners, so the icon and the action match
            // it.
            IconButton(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(48.dp),
                onClick = { controller?.takeIf { isPlaying }?.pause() ?: controller?.play() },
            ) {
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                    modifier = Modifier
                        .size(24.dp),
                    tint = uiSettings.playButtonIconColor,
                )
            }

            IconButton(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(48.dp),
                onClick = { onCloseClick() },
            ) {
                Icon(
                    contentDescription = null,
                    painter = painterResource(id = R.drawable.ic_close),
                    modifier = Modifier
                        .size(24.dp),
                    tint = uiSettings.playButtonIconColor,
                )
            }
        }

        // The track only shows progress. onValueChange ignores input and the thumb is hidden, so
        // touches never change the position. It is clamped like the VOD slider and moved 8 dp to
        // the left.
        if (mediaType.isVodBased()) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                val sliderValue = vodVideoTimer.toFloat().coerceIn(0f, vodVideoTotalDuration.toFloat())
                AudioPlayerSlider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp)
                        .offset(x = -8.dp),
                    value = sliderValue,
                    valueRange = 0f..vodVideoTotalDuration.toFloat(),
                    onValueChange = { },
                    primaryColor = uiSettings.trackMainColor,
                    showThumb = false,
                )
            }
        }
    }
}

/**
 * Material3 slider with one color for the thumb, active track and ticks, and a half-transparent
 * gray for inactive parts. When showThumb is false the thumb slot draws nothing, leaving only the
 * track.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AudioPlayerSlider(
    modifier: Modifier = Modifier,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = {},
    primaryColor: Color,
    showThumb: Boolean = false,
) {
    // Remembered so the thumb keeps one interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Turning off minimum interactive size enforcement stops the slider from reserving the larger
    // default touch height, which keeps the bars compact.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            onValueChangeFinished = onValueChangeFinished,
            colors = SliderDefaults.colors(
                thumbColor = primaryColor,
                activeTrackColor = primaryColor,
                activeTickColor = primaryColor,
                inactiveTrackColor = Color.Gray.copy(alpha = 0.5f),
                inactiveTickColor = Color.Gray.copy(alpha = 0.5f),
            ),
            valueRange = valueRange,
            thumb = {
                if (showThumb) {
                    SliderDefaults.Thumb(
                        interactionSource = interactionSource,
                        colors = SliderDefaults.colors(thumbColor = primaryColor),
                    )
                }
            },
        )
    }
}

/**
 * Creates the AudioServiceConnection once and gives it a delegate for connect and disconnect. The
 * connection supplies the ExoPlayer along with its cast, analytics and measurement managers when
 * it connects.
 */
@Composable
private fun rememberServiceConnection(
    context: Context,
    playlist: PlayerPlaylist,
    mediaType: MediaType,
    viewModel: PlayerViewModel,
    audioPlayerNavigation: AudioPlayerNavigation,
    modifier: Modifier = Modifier,
    playerConfig: PlayerConfig,
    delegate: TimeObserverDelegate,
): AudioServiceConnection {
    return remember {
        AudioServiceConnection(
            context,
            playlist,
            viewModel,
            audioPlayerNavigation,
            modifier,
            playerConfig,
            mediaType,
            object : AudioServiceConnectionDelegate {
                override fun onConnected(connection: AudioServiceConnection, player: ExoPlayer) {
                    // Preparation happens only after the service provides its player, using the
                    // inputs captured on first composition and the managers owned by the
                    // connection.
                    player.preparePlayback(
                        context,
                        playlist,
                        playerConfig,
                        viewModel,
                        connection.castManager,
                        connection.nielsenManager,
                        connection.analyticsManager,
                        mediaType,
                    )
                }

                override fun onDisconnected(connection: AudioServiceConnection) {
                    // Losing the service closes the player UI through navigation, which disposes
                    // AudioPlayerExpandable and its listeners.
                    audioPlayerNavigation.onPlayerClose()
                }
            },
            delegate,
        )
    }
}
