/*
 * Draws the tablet TV schedule as a grid. A top bar holds the date, time-anchor jump buttons and a
 * refresh action, a header row shows the channels, and a vertical list has one item per time
 * anchor, each laid out as a row of per-channel columns. Screen state comes in from the view
 * model's screenStateStream. User actions go back either to the view model (refresh, analytics,
 * first-entry lookup) or to TvProgramNavigation (detail, live, timeshift and on-demand playback).
 * The top bar and the grid share one remembered UiState, so both scroll the same LazyColumn by
 * anchor index.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.features.tv.presentation.ProgramContentDate
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramEntryDescription
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramEntryShowTitle
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramEntryTime
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramEntryTitle
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramNavigation
import cz.alvivel.ivysilani.features.tv.presentation.toProgramEntryString
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ItemImpression
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey10
import cz.alvivel.ivysilani.shared.ui.views.CardLabels
import cz.alvivel.ivysilani.shared.ui.views.CardPlayableIndicator
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.ui.views.ImageWithPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.SecondaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon
import java.time.Duration
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Converted to pixels and handed to the view model once, when the screen content first composes.
 */
private const val CARD_WIDTH_DP = 208
/**
 * Width of one channel column. The header logos and names, the entry blocks, the video cards and
 * the header divider all use it, so every column lines up under its header; with 8 dp of padding
 * on each side a column takes 224 dp.
 */
private const val CHANNEL_COLUMN_WIDTH = 208

/**
 * Screen entry point: sets the status bar color, collects the view model's state and connects the
 * top bar and the swipe-to-refresh grid to the shared UiState.
 */
@Composable
internal fun TvProgramTabletContent(
    viewModel: TvProgramTabletViewModel,
    tvProgramNavigation: TvProgramNavigation,
    windowSize: WindowSize
) {

    // The color is reapplied on every recomposition, with dark status bar icons only in the light
    // theme.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    // collectAsState turns the stream into Compose state, so each emission recomposes this screen
    // with the new value.
    val state = viewModel.screenStateStream.collectAsState().value
    // Keyed on the swipe and list states, which are themselves rebuilt when the anchor list
    // changes.
    val uiState = rememberUiState(state)
    val coroutineScope = rememberCoroutineScope()
    // Pixel value for the current density.
    val cardWidthPx = CARD_WIDTH_DP.dp.toPx()
    // Keyed on Unit, so the width is sent only on the first composition; a later density change
    // does not send it again.
    LaunchedEffect(Unit) {
        viewModel.updateCardWidth(cardWidthPx)
    }
    with(uiState) {
        // The swipe indicator follows only Reloading, while Loading shows the progress in the top
        // bar instead, so a first load and a reload look different.
        swipeRefreshState.isRefreshing = state.tvProgramState is State.Reloading
        Scaffold(
            topBar = {
                ContentWithProgress(showProgress = state.tvProgramState == State.Loading) {
                    ScreenTopAppBar(state, tvProgramNavigation, coroutineScope, uiState, viewModel)
                }
            },
            content = { innerPadding ->
                SwipeRefresh(
                    state = swipeRefreshState,
                    onRefresh = { viewModel.fetchData() },
                    content = {
                        ProgramContent(state, uiState, tvProgramNavigation, viewModel, coroutineScope)
                    }
                )
            }
        )
    }
}

/**
 * Grid body: the channel header stacked over a LazyColumn of anchors. The whole column scrolls
 * horizontally, so the header and the channel columns move sideways together.
 */
@Composable
internal fun ProgramContent(
    state: TvProgramTabletScreenState,
    uiState: UiState,
    navigation: TvProgramNavigation,
    model: TvProgramTabletViewModel,
    scope: CoroutineScope
) {
    Column(
        Modifier
            .fillMaxSize()
            .horizontalScroll(rememberScrollState())
    ) {
        // The header sits outside the LazyColumn, so it stays in place while the anchors scroll
        // vertically.
        ChannelsHeader(state)
        // Uses the shared list state, which the top-bar buttons also scroll.
        LazyColumn(
            state = uiState.programLazyListState,
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // Each anchor becomes one list item, so the item index equals the anchor index, which
            // the jump buttons and getFirstAnchorWithEntryIndex depend on. Nothing is listed while
            // data is null. The analytics callbacks capture this anchor index.
            state.tvProgramState.data?.programAnchors?.forEachIndexed { anchorIndex, anchor ->
                item {
                    TimeAnchor(
                        anchor = anchor,
                        isFirstAnchor = anchorIndex == 0,
                        navigation = navigation,
                        onGoToFirstEntry = { channel ->
                            scope.launch {
                                // A null index from the view model leaves the list where it is;
                                // otherwise the list animates to that anchor item.
                                model.getFirstAnchorWithEntryIndex(channel)?.let { firstEntryAnchorIndex ->
                                    uiState.programLazyListState.animateScrollToItem(firstEntryAnchorIndex)
                                }
                            }
                        },
                        onLogGuideItemClickEvent = { entry -> model.logGuideItemClickEvent(entry, anchorIndex) },
                        onLogGuideItemViewEvent = { entry -> model.logGuideItemViewEvent(entry, anchorIndex) },
                        model = model,
                        state = uiState.programLazyListState
                    )
                }
            }
        }
    }
}

/**
 * Top bar with the selected date, one jump button per anchor that has display text, and a refresh
 * action that calls fetchData.
 */
@Composable
internal fun ScreenTopAppBar(
    state: TvProgramTabletScreenState,
    navigation: TvProgramNavigation,
    scope: CoroutineScope,
    uiState: UiState,
    model: TvProgramTabletViewModel
) {
    // Anchors without display text get no button, but the other buttons keep their full list
    // index. Example: with anchors A, B (no text) and C, the C button scrolls to item 2.
    TopAppBar(
        title = {
            ProgramContentDate(
                date = state.date,
                tvProgramNavigation = navigation,
                modifier = Modifier
                    .padding(start = 8.dp)
            )
        },
        modifier = Modifier.statusBarsPadding(),
        actions = {
            state.tvProgramState.data?.programAnchors?.forEachIndexed { anchorIndex, anchor ->
                anchor.anchorConfig.displayText?.let { anchorDisplayText ->
                    TimeAnchorButton(
                        text = anchorDisplayText,
                        onClick = {
                            scope.launch { uiState.programLazyListState.animateScrollToItem(anchorIndex) }
                        }
                    )
                }
            }
            ToolbarIcon(
                iconResId = R.drawable.ic_refresh,
                contentDescription = stringResource(id = R.string.tv_program_refresh),
                onClick = { model.fetchData() }
            )
        },
        backgroundColor = CtTheme.colors.topBar
    )
}

/**
 * Fixed 78 by 48 dp tap target for an anchor jump; longer labels are clipped rather than wrapped
 * or ellipsized.
 */
@Composable
private fun TimeAnchorButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(width = 78.dp, height = 48.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = CtTheme.colors.onBackgroundAlternative,
            style = CtTheme.typography.header16,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip
        )
    }
}

/**
 * Channel header row: a logo or the channel name for each channel, followed by a divider across
 * all columns. Only padding is drawn while data is null.
 */
@Composable
private fun ChannelsHeader(state: TvProgramTabletScreenState) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
        state.tvProgramState.data?.let { data ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 0.dp)
            ) {
                data.channels.forEach { channel ->
                    val logo = channel.settings.logoUrl?.let { logoUrl -> rememberAsyncImagePainter(model = logoUrl) }
                    // The logo is drawn in every painter state except Error.
                    if (logo != null && logo.state !is AsyncImagePainter.State.Error) {
                        Image(
                            painter = logo,
                            contentDescription = channel.settings.name,
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .size(width = CHANNEL_COLUMN_WIDTH.dp, height = 16.dp)
                        )
                    }
                    // Falls back to the channel name while the logo is missing or failed to load
                    if (logo == null
                        || logo.state is AsyncImagePainter.State.Error
                        || logo.state is AsyncImagePainter.State.Empty
                    ) {
                        // When the name is also null, that column gets no header content.
                        channel.settings.name?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .width(width = CHANNEL_COLUMN_WIDTH.dp),
                                style = CtTheme.typography.body16,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The divider covers every column plus 16 dp for each gap between them. Example: 3
            // channels give 3 × 208 + 2 × 16 = 656 dp.
            val channelCount = data.channels.size
            Divider(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(width = (channelCount * CHANNEL_COLUMN_WIDTH + (channelCount - 1) * 16).dp),
                color = CtTheme.colors.divider
            )
        }
    }
}

/**
 * One anchor row with one block per channel. It passes on whether the anchor is streaming now, so
 * each block picks the video-card layout or the plain-row layout.
 */
@Composable
internal fun TimeAnchor(
    anchor: TvProgramTabletScreenState.TvProgramTimeAnchor,
    isFirstAnchor: Boolean,
    navigation: TvProgramNavigation,
    onGoToFirstEntry: (TvChannel) -> Unit,
    onLogGuideItemClickEvent: (ProgramEntry) -> Unit,
    onLogGuideItemViewEvent: (ProgramEntry) -> Unit,
    model: TvProgramTabletViewModel,
    state: LazyListState
) {
    // The 16 dp side padding matches the channel header's padding.
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
        anchor.blocks.forEach { block ->
            TimeAnchorChannelBlock(
                anchor,
                block,
                isFirstAnchor,
                anchor.anchorConfig.isStreamingNow,
                navigation,
                onGoToFirstEntry,
                onLogGuideItemClickEvent,
                onLogGuideItemViewEvent,
                model,
                state
            )
        }
    }
}

/**
 * One channel's entries within an anchor, drawn as live cards when the anchor is streaming now and
 * as plain rows otherwise, with an optional placeholder when the block is empty.
 */
@Composable
private fun TimeAnchorChannelBlock(
    anchor: TvProgramTabletScreenState.TvProgramTimeAnchor,
    block: TvProgramTabletScreenState.TvProgramTimeAnchorBlock,
    isFirstAnchor: Boolean,
    isCurrentlyStreaming: Boolean,
    navigation: TvProgramNavigation,
    onGoToFirstEntry: (TvChannel) -> Unit,
    onLogGuideItemClickEvent: (ProgramEntry) -> Unit,
    onLogGuideItemViewEvent: (ProgramEntry) -> Unit,
    model: TvProgramTabletViewModel,
    state: LazyListState
) {
    // The 8 dp side padding plus the fixed column width matches one header cell, which keeps the
    // entries under their channel.
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .width(width = CHANNEL_COLUMN_WIDTH.dp)
    ) {
        // Both branches draw a divider above every entry except the first entry of the first
        // anchor.
        block.entries.forEachIndexed { entryIndex, entry ->
            if (isCurrentlyStreaming) {
                // The impression index is this anchor's position in the view model's current
                // anchor list (−1 when it is not found), the same as the LazyColumn item that
                // holds this block.
                TvProgramStreamingNowEntry(
                    channel = block.channel,
                    entry = entry,
                    index = model.screenStateStream.value.tvProgramState.data?.programAnchors?.indexOf(anchor) ?: -1,
                    broadcast = block.liveBroadcast,
                    showDivider = entryIndex > 0 || !isFirstAnchor,
                    navigation = navigation,
                    onLogGuideItemClickEvent = onLogGuideItemClickEvent,
                    onLogGuideItemViewEvent = onLogGuideItemViewEvent,
                    state = state
                )
            } else {
                // Here the impression index is the entry's position within its block, not the
                // anchor's list position.
                TvProgramEntry(
                    entry = entry,
                    index = entryIndex,
                    showDivider = !(entryIndex <= 0 && isFirstAnchor),
                    navigation = navigation,
                    model = model,
                    onLogGuideItemClickEvent = onLogGuideItemClickEvent,
                    state = state
                )
            }
        }
        // The placeholder appears only for an empty block in an anchor that allows one, when the
        // channel's next entry starts after the anchor ends. Example: an anchor ending at 12:00
        // and a first entry at 14:30 show the placeholder with 14:30; a null firstEntryTime shows
        // nothing.
        if (block.entries.isEmpty()
            && anchor.anchorConfig.canContainEmptyPlaceholder
            && block.firstEntryTime?.isAfter(anchor.anchorConfig.endTime) == true
        ) {
            TimeAnchorChannelBlockEmptyPlaceholder(
                channel = block.channel,
                time = block.firstEntryTime,
                showDivider = !isFirstAnchor,
                onGoToFirstEntry = onGoToFirstEntry
            )
        }
    }
}

/**
 * Message naming the next start time, with a button that passes the channel to onGoToFirstEntry so
 * the list can scroll to that channel's first anchor with entries.
 */
@Composable
private fun TimeAnchorChannelBlockEmptyPlaceholder(
    channel: TvChannel,
    time: LocalTime,
    showDivider: Boolean,
    onGoToFirstEntry: (TvChannel) -> Unit
) {
    Column(
        modifier = Modifier
            .width(width = CHANNEL_COLUMN_WIDTH.dp)
            .padding(bottom = 32.dp)
    ) {
        // Omitted in the first anchor, like the first entry rows.
        if (showDivider) Divider(color = CtTheme.colors.divider)
        Spacer(modifier = Modifier.height(height = 32.dp))
        Text(
            text = stringResource(
                id = R.string.tv_program_stream_empty,
                time.toProgramEntryString()
            ),
            textAlign = TextAlign.Center,
            style = CtTheme.typography.body14
        )
        SecondaryButton(
            text = stringResource(id = R.string.tv_program_go_to_stream),
            onClick = { onGoToFirstEntry(channel) },
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            enabled = true
        )
    }
}

/**
 * Plain schedule row for anchors that are not streaming now: time, show title and title, tappable
 * only when the entry has a show id.
 */
@Composable
private fun TvProgramEntry(
    entry: ProgramEntry,
    index: Int,
    showDivider: Boolean,
    navigation: TvProgramNavigation,
    model: TvProgramTabletViewModel,
    onLogGuideItemClickEvent: (ProgramEntry) -> Unit,
    state: LazyListState
) {
    // Reports the view to the view model together with the entry's index within its block.
    ItemImpression(index = index, lazyListState = state, onItemViewed = { model.onProgramEntryView(entry, index) })
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (!entry.showId?.value.isNullOrEmpty()) {
                    Modifier
                        .clickable {
                            onLogGuideItemClickEvent(entry)
                            navigation.onEntryDetailSelected(
                                entry.showId
                            )
                        }
                } else {
                    Modifier
                }
            )
            .padding(bottom = 12.dp),
    ) {
        if (showDivider) {
            Divider(color = CtTheme.colors.divider)
        }
        TvProgramEntryTime(
            entry = entry,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        )
        TvProgramEntryShowTitle(entry = entry, modifier = Modifier.fillMaxWidth())
        TvProgramEntryTitle(entry = entry, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun TvProgramStreamingNowEntry(
    channel: TvChannel,
    entry: ProgramEntry,
    index: Int,
    broadcast: TvProgram.LiveBroadcast?,
    showDivider: Boolean,
    navigation: TvProgramNavigation,
    onLogGuideItemClickEvent: (ProgramEntry) -> Unit,
    onLogGuideItemViewEvent: (ProgramEntry) -> Unit,
    state: LazyListState
) {
    // The view goes through the callback, which ProgramContent binds to logGuideItemViewEvent
    // along with the anchor index.
    ItemImpression(index = index, lazyListState = state, onItemViewed = { onLogGuideItemViewEvent(entry) })
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (!entry.showId?.value.isNullOrEmpty()) {
                    Modifier
                        .clickable {
                            onLogGuideItemClickEvent(entry)
                            navigation.onEntryDetailSelected(
                                entry.showId
                            )
                        }
                } else {
                    Modifier
                }
            )
            .padding(bottom = 12.dp),
    ) {
        if (showDivider) {
            Divider(color = CtTheme.colors.divider)
        }
        // Start time plus an on-air progress bar in the channel's color.
        TvProgramEntryTimeIndicator(entry = entry, channel = channel)
        // Timeshift needs a live broadcast; without one, that callback does nothing and the card
        // hides its menu item.
        VideoCard(
            entry = entry,
            channel = channel,
            broadcast = broadcast,
            navigation = navigation,
            onOpenDetailClick = { entry.showId?.let { navigation.onEntryDetailSelected(it) } },
            onAudioClick = {
                if (broadcast != null) {
                    // Live audio sends playback metadata extended with the channel logo, name and
                    // encoder.
                    navigation.onLiveStreamPlaySelected(
                        liveBroadcast = broadcast,
                        playbackMetadata = entry.asPlaybackMetadata(channel.id)
                            .withChannelLogo(channel.settings.logoUrl)
                            .withChannelName(channel.settings.name)
                            .withChannelEncoder(channel.newEncoder),
                        playbackType = PlaybackType.AUDIO
                    )
                } else if (!entry.isLiveOnly) {
                    // Without a broadcast, audio falls back to the on-demand episode, but only for
                    // entries that are not live-only and have an episode id; otherwise the click
                    // does nothing.
                    entry.episodeId?.let { episodeId ->
                        navigation.onVodStreamPlaySelected(
                            episodeId = episodeId,
                            playbackType = PlaybackType.AUDIO
                        )
                    }
                }
            },
            onTimeshiftClick = {
                broadcast?.let { liveBroadcast ->
                    navigation.onTimeshiftStreamPlaySelected(
                        liveBroadcast = liveBroadcast,
                        playbackMetadata = entry.asPlaybackMetadata(channel.id)
                            .withChannelLogo(channel.settings.logoUrl)
                            .withChannelName(channel.settings.name)
                            .withChannelEncoder(channel.newEncoder)
                    )
                }
            }
        )
        Spacer(modifier = Modifier.height(height = 8.dp))
        TvProgramEntryShowTitle(entry = entry, modifier = Modifier.fillMaxWidth())
        TvProgramEntryTitle(entry = entry, modifier = Modifier.fillMaxWidth())
        TvProgramEntryDescription(entry = entry, modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp))
    }
}

/**
 * Start time and an on-air progress bar; the bar's semantics are cleared, so accessibility
 * services skip it.
 */
@Composable
private fun TvProgramEntryTimeIndicator(entry: ProgramEntry, channel: TvChannel) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 8.dp, horizontal = 0.dp)) {
        // Progress is the seconds elapsed since the start divided by the entry's duration in
        // seconds. Example: a 60-minute entry that started at 20:00, seen at 20:15, gives 900 /
        // 3600 = 0.25. A value below 0 (not started) or above 1 (already ended) drops the bar.
        TvProgramEntryTime(entry = entry)
        // The progress bar is shown only while the entry is on air
        (Duration.between(entry.startTime, LocalTime.now()).seconds.toFloat() / entry.duration.seconds)
            .takeIf { it in 0f..1f }
            ?.let { progress ->
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .width(110.dp)
                        .height(4.dp)
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically)
                        .clearAndSetSemantics { },
                    color = channel.settings.color?.let {
                        // parseColor throws on a string it cannot parse; the resulting null falls
                        // back to the theme's primary color.
                        try {
                            Color(android.graphics.Color.parseColor(it))
                        } catch (e: Exception) {
                            null
                        }
                    } ?: MaterialTheme.colors.primary,
                    backgroundColor = grey10
                )
            }
    }
}

/**
 * Live card with artwork, labels and a play indicator: a tap plays video, and a long press opens a
 * context menu with detail, audio and timeshift actions.
 */
@Composable
private fun VideoCard(
    entry: ProgramEntry,
    channel: TvChannel,
    broadcast: TvProgram.LiveBroadcast?,
    navigation: TvProgramNavigation,
    onOpenDetailClick: () -> Unit,
    onAudioClick: () -> Unit,
    onTimeshiftClick: () -> Unit
) {
    // Menu visibility, remembered for each card. Dismissing the menu clears it, and so does each
    // menu item before it runs its action.
    var open by remember {
        mutableStateOf(false)
    }
    // Tap handling sits both in clickable, which also gives the accessibility label, and in
    // pointerInput, which adds the long press; both play only when the entry is playable now.
    Card(
        modifier = Modifier
            .size(width = CHANNEL_COLUMN_WIDTH.dp, height = 116.dp)
            .clickable(
                onClickLabel = stringResource(id = R.string.tv_program_accessibility_start_livestream),
                onClick = {
                    if (entry.isPlayableNow) {
                        // A live broadcast takes priority. Without one, on-demand playback needs
                        // an entry that is not live-only and has an episode id; otherwise nothing
                        // happens.
                        if (broadcast != null) {
                            navigation.onLiveStreamPlaySelected(
                                liveBroadcast = broadcast,
                                playbackMetadata = entry.asPlaybackMetadata(channel.id),
                                playbackType = PlaybackType.VIDEO
                            )
                        } else if (!entry.isLiveOnly && entry.episodeId != null) {
                            navigation.onEntryPlaySelected(
                                episodeId = entry.episodeId,
                                playbackType = PlaybackType.VIDEO
                            )
                        }
                    }
                }
            )
            .pointerInput(entry, broadcast) {
                // pointerInput is keyed on entry and broadcast, so the gesture detector restarts
                // with the current values when either changes.
                detectTapGestures(
                    onLongPress = { open = true },
                    onTap = {
                        if (entry.isPlayableNow) {
                            if (broadcast != null) {
                                navigation.onLiveStreamPlaySelected(
                                    liveBroadcast = broadcast,
                                    playbackMetadata = entry.asPlaybackMetadata(channel.id),
                                    playbackType = PlaybackType.VIDEO
                                )
                            } else if (!entry.isLiveOnly && entry.episodeId != null) {
                                navigation.onEntryPlaySelected(
                                    episodeId = entry.episodeId,
                                    playbackType = PlaybackType.VIDEO
                                )
                            }
                        }
                    }
                )
            },
        shape = MaterialTheme.shapes.medium
    ) {
        // Placed at a fixed offset from the card with a fixed width.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            modifier = Modifier.width(width = 200.dp),
            offset = DpOffset(220.dp, -145.dp)
        ) {
            // Detail is listed only with a show id, audio always, and timeshift only with a live
            // broadcast.
            if (entry.showId != null) {
                ContextualMenuItem(
                    painter = painterResource(id = R.drawable.ic_info),
                    text = stringResource(id = R.string.tv_program_detail),
                    onClick = {
                        open = false
                        onOpenDetailClick()
                    }
                )
            }
            ContextualMenuItem(
                painter = painterResource(id = R.drawable.ic_headphones),
                text = stringResource(id = R.string.tv_program_audio),
                onClick = {
                    open = false
                    onAudioClick()
                }
            )
            if (broadcast != null) {
                ContextualMenuItem(
                    painter = painterResource(id = R.drawable.ic_timeshift),
                    text = stringResource(id = R.string.tv_program_timeshift),
                    onClick = {
                        open = false
                        onTimeshiftClick()
                    }
                )
            }
        }
        // Artwork painter built from the entry's image URL, with a placeholder.
        val imagePainter = entry.imageUrl.getPainterWithPlaceholder()
        ImageWithPlaceholder(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Overlay for the labels and the play indicator, 8 dp inside the card edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            CardLabels(entry.cardLabels, false)
            // The play indicator is drawn only when the centre label is blank or null and the
            // entry is playable now.
            if (entry.cardLabels?.center.isNullOrBlank() && entry.isPlayableNow) {
                CardPlayableIndicator(
                    true,
                    48.dp,
                    32.dp,
                    16.dp,
                    Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Menu row with an icon and one line of text that share the width 1 to 2, with the text ellipsized
 * when it is too long.
 */
@Composable
internal fun ContextualMenuItem(
    painter: Painter,
    text: String,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // The icon is tinted with the theme's onSurface color and is decorative for accessibility.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.weight(1f),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
        Text(
            text = text,
            modifier = Modifier.weight(2f),
            style = CtTheme.typography.body16,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Bundles the swipe-refresh and list states. It is remembered for each pair, so a new list state,
 * created when the anchors change, yields a new UiState.
 */
@Composable
private fun rememberUiState(
    state: TvProgramTabletScreenState,
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
    lazyListState: LazyListState = rememberTvProgramLazyListState(state)
): UiState {

    return remember(
        swipeRefreshState,
        lazyListState
    ) {
        UiState(
            swipeRefreshState,
            lazyListState
        )
    }
}

/**
 * The list position survives configuration changes through rememberSaveable, but it is created
 * again whenever the anchor list changes.
 */
@Composable
private fun rememberTvProgramLazyListState(
    state: TvProgramTabletScreenState
): LazyListState {
    // Example: with anchors for morning, now and evening and the middle one streaming, the list
    // starts at item 1. With no streaming anchor (indexOfFirst returns −1) or no data, it starts
    // at 0.
    return rememberSaveable(
        state.tvProgramState.data?.programAnchors,
        saver = LazyListState.Saver
    ) {
        // Starts scrolled to the anchor that is streaming now
        LazyListState(
            firstVisibleItemIndex = state.tvProgramState.data?.programAnchors?.indexOfFirst { anchor ->
                anchor.anchorConfig.isStreamingNow
            }?.let { streamingNowIndex ->
                if (streamingNowIndex < 0) 0 else streamingNowIndex
            } ?: 0,
            firstVisibleItemScrollOffset = 0
        )
    }
}
