/*
 * Builds the player's control overlay from the state passed in and hands every user action to
 * navigation, the actions object or small action objects. Position is shown on two scales.
 * VOD-based media run from zero to their duration, while live and timeshift map timeshiftFakeTime
 * onto a fixed window whose end is the live edge, so the slider, the time labels and the live
 * button all branch on isVodBased(). The bottom bar keeps its own drag state, so the thumb and the
 * thumbnail preview follow the finger until release. The next-episode offer appears from the
 * remaining time alone and animates its own countdown.
 */
package cz.alvivel.ivysilani.player.presentation

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player

import cz.alvivel.ivysilani.player.R
import cz.alvivel.ivysilani.player.cast.CastButton
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.ktx.formatMinSec
import cz.alvivel.ivysilani.player.ui.ThumbnailProvider
import cz.alvivel.ivysilani.shared.ui.theme.redBase

/** The live edge of the 3 h 3 min window that live and timeshift positions are measured in. */
private const val TIMESHIFT_WINDOW_MS = 10_980_000L

/** How long before the end of a VOD the next episode is offered. */
private const val NEXT_EPISODE_OFFER_MS = 15_000L

/**
 * The controls drawn over the video: a top bar (close, title, cast, audio only, PiP, rotation,
 * settings), the play/pause and seek buttons in the middle and a bottom bar with the seek slider,
 * the times, the live button, the indexes and the next episode. All of them show and hide together
 * with showControlsOverlay; the next-episode offer near the end of a VOD shows on its own.
 * Dragging the slider reports isUserInteractive, so the controls stay while the user seeks.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun VideoPlayerUI(
    showControlsOverlay: Boolean,
    modifier: Modifier,
    navigation: VideoPlayerNavigation,
    player: Player,
    title: String,
    currentVideoTotalDuration: Long,
    currentVideoPosition: Long,
    timeshiftFakeTime: Long,
    currentVideoBufferedPercentage: () -> Int,
    mediaType: MediaType,
    nextEpisodeUI: NextEpisodeUI?,
    isUserPlaying: Boolean,
    actions: VideoPlayerUiActions,
    watchableUntil: PlaybackMetadata?,
    isRedFlagMode: Boolean,
    isUserInteractive: (Boolean) -> Unit,
    currentMedia: PlayerMedia?,
) {
    // remember keyed on actions builds one UiClickAction per actions object, so the top bar is not
    // handed a new handler on every recomposition.
    val onUiClick = remember(actions) { UiClickAction(actions) }

    // Children draw in order: the scrim first, behind everything, and the next-episode offer last,
    // above both bars.
    Box(modifier = modifier.fillMaxSize()) {
        AnimatedVisibility(visible = showControlsOverlay, enter = fadeIn(), exit = fadeOut()) {
            VideoPlayerUIScrim()
        }

        // TopBarEnterOffset and TopBarExitOffset receive the bar's full height and negate it, so
        // the bar slides in from, and out to, just above the top edge.
        AnimatedVisibility(
            visible = showControlsOverlay,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(initialOffsetY = TopBarEnterOffset) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = TopBarExitOffset) + fadeOut(),
        ) {
            // A title from the playback metadata wins over the passed title. Only live and
            // timeshift streams get its formatted time info as a subtitle; VOD-based items get
            // none.
            TopBar(
                title = watchableUntil?.title ?: title,
                subtitle = if (mediaType.isVodBased()) null else watchableUntil?.getTimeInfoFormatted(),
                navigation = navigation,
                onUiClick = onUiClick,
            )
        }

        AnimatedVisibility(
            visible = showControlsOverlay,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CenterControls(isUserPlaying = isUserPlaying, actions = actions)
        }

        // { it } is the bar's full height, so the bar slides in from, and out to, just below the
        // bottom edge.
        AnimatedVisibility(
            visible = showControlsOverlay,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            BottomBar(
                navigation = navigation,
                player = player,
                currentVideoTotalDuration = currentVideoTotalDuration,
                currentVideoPosition = currentVideoPosition,
                timeshiftFakeTime = timeshiftFakeTime,
                currentVideoBufferedPercentage = currentVideoBufferedPercentage,
                mediaType = mediaType,
                nextEpisodeUI = nextEpisodeUI,
                actions = actions,
                playbackMetadata = watchableUntil,
                isUserInteractive = isUserInteractive,
                currentMedia = currentMedia,
            )
        }

        // With 1,800,000 ms total and 1,790,000 played, remainingMs is 10,000, inside 1..15,000,
        // so the offer shows; at 0 remaining it disappears. A duration of zero or below never
        // shows it.
        val remainingMs = currentVideoTotalDuration - currentVideoPosition
        if (nextEpisodeUI != null && mediaType.isVodBased() && currentVideoTotalDuration > 0 &&
            remainingMs in 1..NEXT_EPISODE_OFFER_MS
        ) {
            // The bottom padding lifts the offer above the bottom bar while the controls are
            // visible and drops it to 24 dp when they are hidden.
            NextEpisodeOffer(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = if (showControlsOverlay) 120.dp else 24.dp),
                nextEpisodeUI = nextEpisodeUI,
                remainingMs = remainingMs,
                navigation = navigation,
            )
        }
    }
}

@Composable
private fun TopBar(
    title: String,
    subtitle: String?,
    navigation: VideoPlayerNavigation,
    onUiClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Close and PiP go straight to navigation; the audio-only, rotate and settings buttons
        // first call onUiClick.
        IconButton(onClick = { navigation.onPlayerClose() }) {
            Icon(Icons.Default.Close, stringResource(R.string.player_close), tint = Color.White)
        }
        // The weighted column takes all the width the buttons leave, so a long title ellipsizes
        // instead of pushing the buttons off.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(text = title, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
            subtitle?.let {
                Text(text = it, color = Color.White.copy(alpha = 0.75f), maxLines = 1)
            }
        }
        CastButton(modifier = Modifier.size(48.dp), color = Color.White)
        IconButton(onClick = { onUiClick(); navigation.onAudioOnlyRequest() }) {
            Icon(painterResource(R.drawable.ic_player_audio_only), stringResource(R.string.player_audio_only), tint = Color.White)
        }
        IconButton(onClick = { navigation.onPipRequest() }) {
            Icon(painterResource(R.drawable.ic_player_pip), stringResource(R.string.player_pip), tint = Color.White)
        }
        IconButton(onClick = { onUiClick(); navigation.onRotateRequest() }) {
            Icon(Icons.Default.Refresh, stringResource(R.string.player_rotate), tint = Color.White)
        }
        IconButton(onClick = { onUiClick(); navigation.onOpenSettingsClick() }) {
            Icon(Icons.Default.Settings, stringResource(R.string.player_settings), tint = Color.White)
        }
    }
}

@Composable
private fun CenterControls(isUserPlaying: Boolean, actions: VideoPlayerUiActions) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every centre button calls actions.onUiClick() before its own action.
        IconButton(
            onClick = { actions.onUiClick(); actions.onSeekBackButtonClick() },
            modifier = Modifier.size(56.dp).semantics(properties = PlayerSecondaryButtonRole),
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.player_seek_back), tint = Color.White, modifier = Modifier.size(40.dp))
        }
        // One button toggles: isUserPlaying picks both the icon and whether the click pauses or
        // plays.
        IconButton(
            onClick = {
                actions.onUiClick()
                if (isUserPlaying) actions.onPauseClick() else actions.onPlayClick()
            },
            modifier = Modifier.size(72.dp).semantics(properties = PlayerPrimaryButtonRole),
        ) {
            if (isUserPlaying) {
                Icon(painterResource(R.drawable.ic_pause), stringResource(R.string.player_pause), tint = Color.White, modifier = Modifier.size(56.dp))
            } else {
                Icon(Icons.Default.PlayArrow, stringResource(R.string.player_play), tint = Color.White, modifier = Modifier.size(56.dp))
            }
        }
        IconButton(
            onClick = { actions.onUiClick(); actions.onSeekForwardButtonClick() },
            modifier = Modifier.size(56.dp).semantics(properties = PlayerButtonForwardRole),
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.player_seek_forward), tint = Color.White, modifier = Modifier.size(40.dp))
        }
    }
}

@Composable
private fun BottomBar(
    navigation: VideoPlayerNavigation,
    player: Player,
    currentVideoTotalDuration: Long,
    currentVideoPosition: Long,
    timeshiftFakeTime: Long,
    currentVideoBufferedPercentage: () -> Int,
    mediaType: MediaType,
    nextEpisodeUI: NextEpisodeUI?,
    actions: VideoPlayerUiActions,
    playbackMetadata: PlaybackMetadata?,
    isUserInteractive: (Boolean) -> Unit,
    currentMedia: PlayerMedia?,
) {
    val isVodBased = mediaType.isVodBased()
    // VOD-based items run from 0 to their duration, and coerceAtLeast(1) turns a 0 duration into
    // 0..1 so the range is never empty. Live and timeshift always use the fixed window, whose end
    // is the live edge.
    val valueRange = if (isVodBased) {
        0f..currentVideoTotalDuration.coerceAtLeast(1L).toFloat()
    } else {
        0f..TIMESHIFT_WINDOW_MS.toFloat()
    }
    // Clamping holds a position past the end, say 1,805,000 in a 0..1,800,000 range, at 1,800,000.
    val sliderValue = (if (isVodBased) currentVideoPosition else timeshiftFakeTime).toFloat()
        .coerceIn(valueRange.start, valueRange.endInclusive)

    // Thumbnails of the position being dragged to, from the stream's preview track.
    val thumbnailProvider = remember(currentMedia?.previewTrackBaseUrl) {
        // No preview track URL means no provider; remember rebuilds the provider only when that
        // URL changes.
        currentMedia?.previewTrackBaseUrl?.let { ThumbnailProvider(it) }
    }
    // While isDragging is true, the slider shows dragValue instead of the player's position, so
    // incoming position updates do not pull the thumb back under the finger.
    var isDragging by remember { mutableStateOf(false) }
    var dragValue by remember { mutableFloatStateOf(0f) }
    val thumbnailBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // The effect restarts on every new drag value, cancelling the previous load, and loads nothing
    // once the drag has ended.
    LaunchedEffect(isDragging, dragValue) {
        if (isDragging) loadPlayerSliderThumbnail(mediaType, thumbnailProvider, dragValue, thumbnailBitmap)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // BoxWithConstraints supplies the full slider width as maxWidth, which SeekPreview needs
        // in pixels to place the thumbnail.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            SeekPreview(
                SeekPreviewData(
                    shouldShow = isDragging,
                    value = dragValue,
                    sliderWidth = with(LocalDensity.current) { maxWidth.toPx() },
                    thumbDiameter = 20.dp,
                    bitmap = thumbnailBitmap.value,
                    valueRange = valueRange,
                )
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Live and timeshift show how far behind the live edge playback is: timeshiftFakeTime
            // 10,380,000 gives 600,000 ms, shown with a leading minus. coerceAtLeast(0) turns a
            // time past the window end into 0.
            Text(
                text = if (isVodBased) {
                    currentVideoPosition.formatMinSec()
                } else {
                    "-" + (TIMESHIFT_WINDOW_MS - timeshiftFakeTime).coerceAtLeast(0L).formatMinSec()
                },
                color = Color.White,
            )
            // The buffered bar and the slider share one centred box, so the bar lies under the
            // slider's track.
            Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp), contentAlignment = Alignment.Center) {
                if (isVodBased) {
                    // Only VOD-based items show the buffered amount; 45 percent becomes progress
                    // 0.45. The lambda is read when the bar draws.
                    LinearProgressIndicator(
                        progress = { currentVideoBufferedPercentage() / 100f },
                        modifier = Modifier.fillMaxWidth().height(2.dp),
                        color = Color.White.copy(alpha = 0.5f),
                        trackColor = Color.White.copy(alpha = 0.2f),
                    )
                }
                // Live and timeshift sliders are always enabled; a VOD-based one only once its
                // duration is positive. Each change marks the drag, tells the host the user is
                // interacting and forwards the value to the VOD or timeshift seek. When the drag
                // ends, only timeshift gets a finished call.
                Slider(
                    value = if (isDragging) dragValue else sliderValue,
                    valueRange = valueRange,
                    enabled = !isVodBased || currentVideoTotalDuration > 0,
                    onValueChange = { value ->
                        isDragging = true
                        dragValue = value
                        isUserInteractive(true)
                        if (isVodBased) actions.onVodSeekChanged(value) else actions.onTimeShiftLiveSeek(value)
                    },
                    onValueChangeFinished = {
                        isDragging = false
                        isUserInteractive(false)
                        if (!isVodBased) actions.onTimeShiftLiveSeekFinished()
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = redBase,
                        activeTrackColor = redBase,
                        inactiveTrackColor = Color.White.copy(alpha = 0.3f),
                    ),
                )
            }
            // VOD-based items show their total duration on the right; live and timeshift get a
            // live button instead.
            if (isVodBased) {
                Text(text = currentVideoTotalDuration.formatMinSec(), color = Color.White)
            } else {
                TextButton(onClick = SkipForwardAction(mediaType, navigation, actions, player)) {
                    // The red dot marks being at the live edge, and only on LIVE; a timeshift
                    // stream never shows it, whatever its position.
                    if (mediaType == MediaType.LIVE && timeshiftFakeTime >= TIMESHIFT_WINDOW_MS) {
                        Image(painterResource(R.drawable.ic_livestream_dot), contentDescription = null)
                        Spacer(Modifier.width(4.dp))
                    }
                    Text(text = stringResource(R.string.player_live), color = Color.White)
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // orEmpty treats missing metadata or indexes as an empty list, and the button appears
            // only when there is at least one index.
            val indexes = playbackMetadata?.indexes.orEmpty()
            if (playbackMetadata != null && indexes.isNotEmpty()) {
                TextButton(
                    onClick = OpenIndexesAction(navigation, playbackMetadata),
                    modifier = Modifier.semantics(properties = PlayerButtonIndexesRole),
                ) {
                    Icon(Icons.AutoMirrored.Filled.List, contentDescription = null, tint = Color.White)
                    Spacer(Modifier.width(4.dp))
                    Text(text = stringResource(R.string.player_indexes), color = Color.White)
                }
            }
            // The weighted spacer pushes the next-episode button to the right end, with or without
            // the indexes button.
            Spacer(Modifier.weight(1f))
            if (nextEpisodeUI != null) {
                TextButton(onClick = PlayNextEpisodeAction(nextEpisodeUI, navigation)) {
                    Text(text = stringResource(R.string.player_next_episode), color = Color.White)
                }
            }
        }
    }
}

/**
 * The thumbnail of the dragged-to position, centred above the slider thumb and kept inside the
 * slider's width.
 */
@Composable
private fun SeekPreview(data: SeekPreviewData) {
    val bitmap = data.bitmap
    // Nothing is drawn outside a drag or before a thumbnail has arrived.
    if (!data.shouldShow || bitmap == null) return
    val previewWidth = 160.dp
    val density = LocalDensity.current
    // fraction places the value within the range, clamped to 0..1; coerceAtLeast(1f) avoids
    // dividing by zero for an empty range.
    val fraction = ((data.value - data.valueRange.start) /
        (data.valueRange.endInclusive - data.valueRange.start).coerceAtLeast(1f)).coerceIn(0f, 1f)
    val thumbDiameterPx = with(density) { data.thumbDiameter.toPx() }
    val previewWidthPx = with(density) { previewWidth.toPx() }
    // The thumb's centre runs from half a thumb in from each end. Take a 1000 px slider, a 40 px
    // thumb and a 320 px preview: 50 % gives centre 500 and offset 340, 0 % gives -140, clamped to
    // 0, and 100 % gives 820, clamped to 680.
    val centerPx = thumbDiameterPx / 2 + fraction * (data.sliderWidth - thumbDiameterPx)
    // A slider narrower than the preview gets an upper bound of 0, pinning the preview to the left
    // edge.
    val offsetPx = (centerPx - previewWidthPx / 2).coerceIn(0f, (data.sliderWidth - previewWidthPx).coerceAtLeast(0f))
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .offset(x = with(density) { offsetPx.toDp() })
            .width(previewWidth)
            .clip(RoundedCornerShape(4.dp)),
    )
}

/**
 * Offers the next episode during the last seconds of a VOD. With autoplay on, a bar counts down to
 * the end, where the next episode starts by itself, and the user can decline it.
 */
@Composable
private fun NextEpisodeOffer(
    modifier: Modifier,
    nextEpisodeUI: NextEpisodeUI,
    remainingMs: Long,
    navigation: VideoPlayerNavigation,
) {
    // The Animatable is remembered once, so the countdown runs from 0 to 1 over the time remaining
    // when the offer appears: 12,000 ms left gives a 12 s linear fill. Only a change of
    // disableAutoplay restarts the effect; later values of remainingMs do not retime it. The
    // caller passes at most 15,000, so toInt() cannot overflow.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(nextEpisodeUI.disableAutoplay) {
        if (!nextEpisodeUI.disableAutoplay) {
            progress.animateTo(1f, tween(remainingMs.toInt(), easing = LinearEasing))
        }
    }
    Column(
        modifier = modifier
            .width(240.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(12.dp),
    ) {
        Text(text = stringResource(R.string.player_next_episode), color = Color.White.copy(alpha = 0.75f))
        Text(text = nextEpisodeUI.episode.title, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // With autoplay off, neither the countdown bar nor the decline button appears; the play
        // button always does.
        if (!nextEpisodeUI.disableAutoplay) {
            LinearProgressIndicator(
                progress = NextEpisodeProgressReader(progress),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .semantics(properties = NextEpisodeInvisibleToUser),
                color = redBase,
            )
        }
        Row {
            // Playing next goes through the same PlayNextEpisodeAction as the bottom bar's button.
            TextButton(onClick = PlayNextEpisodeAction(nextEpisodeUI, navigation)) {
                Text(text = stringResource(R.string.player_next_episode_play), color = Color.White)
            }
            if (!nextEpisodeUI.disableAutoplay) {
                TextButton(onClick = { navigation.onDontPlayNext() }) {
                    Text(text = stringResource(R.string.player_next_episode_cancel), color = Color.White)
                }
            }
        }
    }
}
