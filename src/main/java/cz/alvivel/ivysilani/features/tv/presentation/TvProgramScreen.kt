/*
 * Renders the TV program screen: a strip of channel buttons above a day's schedule, with a preview
 * card for the selected entry and a date row. TvProgramContent collects one screen-state snapshot
 * from the view model and passes it down through ScaffoldContent, ChannelsList, ProgramContent and
 * ProgramContentHeader, so every child draws from the same state. User actions go back either as
 * view model calls (selection, refresh, impressions) or as TvProgramNavigation callbacks
 * (playback, detail). For reloads, the top-bar progress bar and the swipe-refresh spinner are
 * split by isForceRefresh, so exactly one of them shows. ProgramContent needs channel data before
 * program data, and an error in either replaces the list with an error view.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannelShowPreviewImage
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ItemImpression
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.ui.views.ImageWithPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.LiveStreamText
import cz.alvivel.ivysilani.shared.ui.views.PlayButton
import cz.alvivel.ivysilani.shared.ui.views.VideoAdditionalText
import java.time.LocalDateTime

/**
 * Screen root. It wires dark-mode changes and the screen width into the view model, tints the
 * status bar and lays out the top bar over the scrollable content.
 */
@Composable
internal fun TvProgramContent(
    viewModel: TvProgramViewModel,
    tvProgramNavigation: TvProgramNavigation
) {
    // The callback's Boolean is ignored; the view model is told only that the mode flipped, not
    // which way it went.
    DarkModeListener {
        viewModel.onDarkModeChanged()
    }
    val systemUiController = rememberSystemUiController()
    // Reading the collected State's value here makes the whole screen recompose on every emission
    // of the stream.
    val screenState = viewModel.screenStateStream.collectAsState().value
    val configuration = LocalConfiguration.current
    // The width comes from the configuration in dp and is converted to pixels with the toPx
    // extension, which depends on the current density.
    val screenWidthPx = configuration.screenWidthDp.dp.toPx()
    // Keyed on Unit, this runs once when the composable enters composition, so a later change in
    // screenWidthPx is not reported while it stays composed.
    LaunchedEffect(Unit) {
        viewModel.updateScreenWidth(screenWidthPx)
    }
    // This is applied on every recomposition. The icons are made dark only when the system theme
    // is light, so they contrast with the status bar colour.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )
    Scaffold(
        topBar = {
            ContentWithProgress(
                showProgress = screenState.tvChannelsState is State.Loading ||
                    screenState.tvProgramState is State.Loading ||
                    (
                            (screenState.tvChannelsState is State.Reloading || screenState.tvProgramState is State.Reloading)
                                    && !screenState.isForceRefresh
                            )
            ) {
                TvProgramTopBar(
                    viewModel = viewModel
                )
            }
        },
        content = { padding ->
            ScaffoldContent(
                screenState = screenState,
                viewModel = viewModel,
                tvProgramNavigation = tvProgramNavigation
            )
        },
    )
}

/**
 * Calls onDarkModeChanged only when the night-mode bit of uiMode differs from the value it saw
 * last, never on the first composition.
 */
@Composable
fun DarkModeListener(onDarkModeChanged: (Boolean) -> Unit) {
    val configuration = LocalConfiguration.current
    // Masks uiMode with UI_MODE_NIGHT_MASK so that other bits, such as the UI mode type, don't
    // affect the comparison.
    val isCurrentlyDark = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // The stored value starts equal to the current one, which is why the first composition does
    // not fire the callback.
    var previousDarkMode by remember { mutableStateOf(isCurrentlyDark) }
    // This re-runs whenever a new Configuration instance is provided. The stored value is updated
    // before the callback, so one change is reported once.
    LaunchedEffect(configuration) {
        if (previousDarkMode != isCurrentlyDark) {
            previousDarkMode = isCurrentlyDark
            onDarkModeChanged(isCurrentlyDark)
        }
    }
}

/**
 * Hosts the swipe-to-refresh wrapper around the channel strip and the program content.
 */
@Composable
private fun ScaffoldContent(
    screenState: TvProgramScreenState,
    viewModel: TvProgramViewModel,
    tvProgramNavigation: TvProgramNavigation
) {
    val uiState: UiState = rememberUiState()
    // The indicator's state is written on every recomposition, so it spins only for a forced
    // reload of either state and stops as soon as neither is Reloading.
    uiState.swipeRefreshState.isRefreshing =
        (screenState.tvChannelsState is State.Reloading || screenState.tvProgramState is State.Reloading) &&
                screenState.isForceRefresh

    // Pulling down calls fetchData; the spinner then follows the state written above rather than
    // this callback.
    SwipeRefresh(
        state = uiState.swipeRefreshState,
        onRefresh = viewModel::fetchData,
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The strip has a fixed 48dp height, so the program content below starts at the same
            // place whether or not the channels have loaded.
            ChannelsList(
                state = screenState.tvChannelsState,
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 2.dp)
                    .height(48.dp)
            )

            ProgramContent(
                screenState = screenState,
                viewModel = viewModel,
                tvProgramNavigation = tvProgramNavigation
            )
        }
    }
}

/**
 * The default argument remembers one SwipeRefreshState, and the UiState wrapper is rebuilt only if
 * a different state instance is passed in.
 */
@Composable
private fun rememberUiState(
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
): UiState = remember(swipeRefreshState) {
    UiState(
        swipeRefreshState = swipeRefreshState,
    )
}

/**
 * Draws nothing when the state has no data, for example during the first load or after an error,
 * so the strip is blank rather than showing an error.
 */
@Composable
private fun ChannelsList(
    state: State<TvProgramScreenState.TvChannelsConfiguration>,
    viewModel: TvProgramViewModel,
    modifier: Modifier = Modifier
) {
    val data = state.data ?: return
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Adds one item per channel with no key, so items are tracked by position. Each
        // ChannelItem receives the full configuration and its own index.
        data.channels.channels.forEachIndexed { index, channel ->
            item {
                ChannelItem(
                    channel = channel,
                    data = data,
                    index = index,
                    viewModel = viewModel,
                )
            }
        }
    }
}

/**
 * Shows the selected-entry header, a divider and the schedule list, but only after both channel
 * and program data are present.
 */
@Composable
private fun ProgramContent(
    screenState: TvProgramScreenState,
    viewModel: TvProgramViewModel,
    tvProgramNavigation: TvProgramNavigation
) {
    val tvChannelsData = screenState.tvChannelsState.data
    if (tvChannelsData == null) {
        // An error view appears only for State.Error. Any other state without data, such as
        // Loading, leaves the area empty while the top bar shows progress.
        if (screenState.tvChannelsState is State.Error) {
            // The window size is fixed to Compact for this error view.
            DefaultErrorState(screenState.tvChannelsState.error, WindowSize.Compact)
        }
        return
    }

    val data = screenState.tvProgramState.data
    // The same check is repeated for the program, so a channel error takes precedence over a
    // program error.
    if (data == null) {
        if (screenState.tvProgramState is State.Error) {
            DefaultErrorState(screenState.tvProgramState.error, WindowSize.Compact)
        }
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ProgramContentHeader(
            screenState = screenState,
            tvProgramNavigation = tvProgramNavigation,
        )
        Divider(
            color = CtTheme.colors.divider
        )
        // The list state is tied to the current program list; see rememberTvProgramLazyListState
        // for how the starting position is chosen.
        val lazyListState = rememberTvProgramLazyListState(screenState = screenState)
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState
        ) {
            val program = data.program
            // Items are created by count, and each ProgramItem gets the whole list plus its index
            // rather than a single entry.
            items(
                count = program.size
            ) { index ->
                ProgramItem(
                    program = program,
                    data = data,
                    viewModel = viewModel,
                    lazyListState = lazyListState,
                    index = index
                )
            }
        }
    }
}

/**
 * Draws the preview card when an entry is selected, and always draws the date row beneath it.
 */
@Composable
private fun ProgramContentHeader(
    screenState: TvProgramScreenState,
    tvProgramNavigation: TvProgramNavigation,
) {
    val data = screenState.tvProgramState.data
    if (data != null && data.selectedEntry != null) {
        // Compares with ==, so the card counts as live when the selected entry equals the one
        // streaming now.
        val isStreamingNow = data.selectedEntry == data.streamingNow
        // This is null if the channel data has no selected channel, which disables every live and
        // timeshift branch below.
        val channel = screenState.tvChannelsState.data?.selectedChannel
        SelectedEntryMobileVideoCard(
            entry = data.selectedEntry,
            image = data.selectedEntryPreviewImage,
            isStreamingNow = isStreamingNow,
            onPlayClick = {
                when {
                    // Live playback needs all three values. The metadata carries the channel id,
                    // name and encoder; unlike the timeshift and audio paths, this one attaches no
                    // logo.
                    isStreamingNow && data.liveBroadcast != null && channel != null -> {
                        tvProgramNavigation.onLiveStreamPlaySelected(
                            liveBroadcast = data.liveBroadcast,
                            playbackMetadata = data.selectedEntry.asPlaybackMetadata(channel.id).withChannelName(channel.settings.name).withChannelEncoder(channel.newEncoder),
                            playbackType = PlaybackType.VIDEO
                        )
                    }
                    // A live-only entry that is not on air right now has no archive to play, so
                    // the click does nothing; return@ leaves only this lambda.
                    data.selectedEntry.isLiveOnly -> { return@SelectedEntryMobileVideoCard }
                    else -> {
                        // Without an episode id there is nothing to open, so the click does
                        // nothing.
                        val episodeId = data.selectedEntry.episodeId ?: return@SelectedEntryMobileVideoCard
                        tvProgramNavigation.onEntryPlaySelected(
                            episodeId = episodeId,
                            playbackType = PlaybackType.VIDEO
                        )
                    }
                }
            },
            onTimeshiftClick = {
                if (isStreamingNow && data.liveBroadcast != null && channel != null) {
                    tvProgramNavigation.onTimeshiftStreamPlaySelected(
                        liveBroadcast = data.liveBroadcast,
                        playbackMetadata = data.selectedEntry.asPlaybackMetadata(channel.id)
                            .withChannelLogo(channel.settings.logoUrl)
                            .withChannelName(channel.settings.name)
                            .withChannelEncoder(channel.newEncoder)
                    )
                }
            },
            onAudioClick = {
                when {
                    // Audio uses the same rules as video, but the archive path goes through
                    // onVodStreamPlaySelected instead of onEntryPlaySelected.
                    isStreamingNow && data.liveBroadcast != null && channel != null -> {
                        tvProgramNavigation.onLiveStreamPlaySelected(
                            liveBroadcast = data.liveBroadcast,
                            playbackMetadata = data.selectedEntry.asPlaybackMetadata(channel.id)
                                .withChannelLogo(channel.settings.logoUrl)
                                .withChannelName(channel.settings.name)
                                .withChannelEncoder(channel.newEncoder),
                            playbackType = PlaybackType.AUDIO
                        )
                    }
                    data.selectedEntry.isLiveOnly -> { return@SelectedEntryMobileVideoCard }
                    else -> {
                        val episodeId = data.selectedEntry.episodeId ?: return@SelectedEntryMobileVideoCard
                        tvProgramNavigation.onVodStreamPlaySelected(
                            episodeId = episodeId,
                            playbackType = PlaybackType.AUDIO
                        )
                    }
                }
            },
            onOpenDetailClick = {
                val showId = data.selectedEntry.showId ?: return@SelectedEntryMobileVideoCard
                tvProgramNavigation.onEntryDetailSelected(
                    showId = showId
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(ratio = 16f / 9f)
                .clip(MaterialTheme.shapes.medium)
        )
    }

    // The date row is drawn even when no entry is selected, so the date navigation stays
    // reachable.
    ProgramContentDate(
        date = screenState.date,
        tvProgramNavigation = tvProgramNavigation,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
    )
}

/**
 * A channel chip whose border, background, text colour and logo tint all follow isSelected, and
 * whose accessibility state is attached to the logo or the name.
 */
@Composable
internal fun TvChannelButton(
    channel: TvChannel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    // The selected or not-selected label is resolved once and given to whichever of the logo or
    // the name ends up drawn.
    val selectedStateContentDescription = stringResource(
        if (isSelected) R.string.accessibility_selected else R.string.accessibility_not_selected
    )
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(
            1.dp,
            if (isSelected) {
                MaterialTheme.colors.primary
            } else {
                CtTheme.colors.secondaryButtonOutline
            }
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (isSelected) {
                MaterialTheme.colors.primary
            } else {
                CtTheme.colors.secondaryButton
            },
            contentColor = if (isSelected) {
                MaterialTheme.colors.onPrimary
            } else {
                CtTheme.colors.onSecondaryButton
            }
        ),
        contentPadding = PaddingValues(8.dp),
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // A painter exists only when the channel has a logo URL; otherwise the name is the
            // only content.
            val painter = channel.settings.logoUrl?.let { rememberAsyncImagePainter(it) }
            // The logo is drawn while loading or after success and is hidden once loading fails.
            if (painter != null && painter.state !is AsyncImagePainter.State.Error) {
                Image(
                    painter = painter,
                    contentDescription = channel.settings.name ?: channel.id,
                    modifier = Modifier
                        .height(16.dp)
                        .widthIn(min = 32.dp, max = 96.dp)
                        .semantics(
                            mergeDescendants = false,
                            properties = TvChannelLogoSemantics(
                                buttonStateDescription = selectedStateContentDescription
                            )
                        ),
                    colorFilter = if (isSelected) {
                        // When selected, the logo is tinted with onPrimary so it stays visible on
                        // the primary-coloured background.
                        ColorFilter.tint(MaterialTheme.colors.onPrimary)
                    } else {
                        null
                    }
                )
            }
            // Falls back to the channel name when there is no logo or it failed to load
            if (painter == null ||
                painter.state is AsyncImagePainter.State.Error ||
                painter.state is AsyncImagePainter.State.Empty
            ) {
                // In the Empty state the logo check above also passes, so the logo and the name
                // are both drawn. A channel without a name gets no text at all.
                channel.settings.name?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .semantics(
                                mergeDescendants = false,
                                properties = TvChannelNameSemantics(
                                    buttonStateDescription = selectedStateContentDescription
                                )
                            ),
                        style = CtTheme.typography.body16
                    )
                }
            }
        }
    }
}

/**
 * A 16:9 card with the preview image, an optional play button, overlay labels and a context menu
 * button whose items call the click callbacks.
 */
@Composable
private fun SelectedEntryMobileVideoCard(
    entry: ProgramEntry,
    image: TvChannelShowPreviewImage?,
    isStreamingNow: Boolean,
    onPlayClick: () -> Unit,
    onTimeshiftClick: () -> Unit,
    onAudioClick: () -> Unit,
    onOpenDetailClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Open or closed is kept only in this card's composition and is not reset when the entry
    // changes.
    var contextMenuOpen by remember { mutableStateOf(false) }
    BoxWithConstraints(
        modifier = modifier
    ) {
        // This is sized to the maximum constraints, so it fills exactly the aspect-ratio box given
        // by the caller.
        Box(
            modifier = Modifier.size(width = maxWidth, height = maxHeight)
        ) {
            // Joins whichever of the show title and entry title exist, with the default ", "
            // separator; with "News" and "Evening edition" it reads "News, Evening edition".
            val title = listOfNotNull(entry.showTitle, entry.title).joinToString()

            ImageWithPlaceholder(
                painter = image?.url.getPainterWithPlaceholder(),
                contentDescription = title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The play button shares the centre with the centre label, so it appears only when the
            // entry is playable and that label is null or blank.
            if (entry.isPlayableNow && entry.cardLabels?.center.isNullOrBlank()) {
                PlayButton(
                    onPlayClick,
                    Modifier.align(Alignment.Center),
                    if (isStreamingNow) {
                        // The live caption is passed only for the entry on air; otherwise the
                        // button gets null.
                        stringResource(id = R.string.tv_program_live)
                    } else {
                        null
                    }
                )
            }

            SelectedEntryCardLabels(labels = entry.cardLabels)

            // True when the entry has a show id with a non-empty value, which is what the detail
            // menu action needs.
            val hasTag = entry.showId?.value.isNullOrEmpty().not()
            // The menu button appears when there is something to do: play now or open the show
            // detail.
            if (entry.isPlayableNow || hasTag) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .size(32.dp)
                        .background(
                            color =  CtTheme.colors.disabledBackground,
                            shape = MaterialTheme.shapes.small
                        )
                        .clickable(onClick = { contextMenuOpen = true })
                ) {
                    // Placed inside the 32dp button box so the menu is anchored to the button.
                    // Dismissing it or choosing an item closes it through the same flag.
                    DropdownMenu(
                        modifier = Modifier.width(200.dp),
                        expanded = contextMenuOpen,
                        onDismissRequest = { contextMenuOpen = false }
                    ) {
                        ContextualMenuItems(
                            entry = entry,
                            isStreamingNow = isStreamingNow,
                            onTimeshiftClick = onTimeshiftClick,
                            onAudioClick = onAudioClick,
                            onOpenDetailClick = onOpenDetailClick,
                            dismissContextMenu = { contextMenuOpen = false }
                        )
                    }

                    // Marked with the button role so accessibility services announce it as a
                    // button.
                    Image(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(size = 18.dp)
                            .semantics(
                                mergeDescendants = false,
                                properties = ButtonRole
                            ),
                        painter = painterResource(id = R.drawable.ic_context_menu),
                        contentDescription = stringResource(R.string.tv_program_accessibility_contextual_menu),
                        colorFilter = ColorFilter.tint(color = CtTheme.colors.onDisabledBackground)
                    )

                    // A small decorative dot, offset 4dp outward so it sits on the button's
                    // top-right corner.
                    Image(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(size = 10.dp)
                            .offset(x = 4.dp, y = (-4).dp),
                        painter = painterResource(id = R.drawable.ic_livestream_dot),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(color = MaterialTheme.colors.primary)
                    )
                }
            }
        }
    }
}

/**
 * Places up to three overlay texts in the centre, bottom-left and bottom-right of the enclosing
 * box; each is skipped when null.
 */
@Composable
private fun BoxScope.SelectedEntryCardLabels(labels: CardLabels?) {
    // Without labels the card shows only the image and controls.
    if (labels == null) return

    labels.center?.let {
        VideoAdditionalText(
            text = it,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
    labels.bottomLeft?.let {
        VideoAdditionalText(
            text = it,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 8.dp)
                .padding(bottom = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal
        )
    }
    labels.bottomRight?.let {
        VideoAdditionalText(
            text = it,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 8.dp)
                .padding(bottom = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * One row of the schedule: start time, titles, an optional "now" tag, a two-line description and a
 * playability icon on the right.
 */
@Composable
internal fun TvProgramEntry(
    entry: ProgramEntry,
    index: Int,
    isSelected: Boolean,
    isStreamingNow: Boolean,
    viewModel: TvProgramViewModel,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState
) {
    // Reports an impression for this index and entry once the row counts as seen in the list.
    ItemImpression(index = index, lazyListState = lazyListState) {
        viewModel.onProgramEntryView(entry, index)
    }
    val selectedStateContentDescription = stringResource(
        if (isSelected) R.string.accessibility_selected else R.string.accessibility_not_selected
    )
    // The background and the click handler come before the padding, so the tint and the touch area
    // cover the whole row, including the padding.
    Row(
        modifier = modifier
            .background(color = if (isSelected) {
                CtTheme.colors.activeEntry
            } else {
                MaterialTheme.colors.background
            })
            .clickable {
                // Selection goes through the view model; this row learns it is selected only from
                // the next isSelected value.
                viewModel.onProgramEntrySelected(entry, index)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .semantics(
                mergeDescendants = false,
                properties = {
                    stateDescription = selectedStateContentDescription
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TvProgramEntryTime(
            entry = entry
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(weight = 1f)
        ) {
            TvProgramEntryShowTitle(
                entry = entry,
                modifier = Modifier.fillMaxWidth()
            )
            TvProgramEntryTitle(
                entry = entry,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(
                        mergeDescendants = false,
                        properties = TvProgramEntrySemantics
                    )
            )
            // The visible tag is upper-cased, while screen readers get the original string as its
            // content description.
            if (isStreamingNow) {
                val streamingNowString = stringResource(R.string.tv_program_streaming_now)
                LiveStreamText(
                    text = streamingNowString.uppercase(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = streamingNowString
                        }
                        .padding(vertical = 4.dp)
                )

            }
            TvProgramEntryDescription(
                entry = entry,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                maxLines = 2
            )
        }
        when {
            // The playable-now icon wins. When a centre label hides the play button, the entry can
            // still fall through to the future check below.
            entry.isPlayableNow && entry.cardLabels?.center.isNullOrBlank() -> {
                Image(
                    painterResource(R.drawable.ic_program_playable_now),
                    "",
                    modifier = Modifier.width(22.dp)
                )
            }
            // Compares against the current time at composition, so the icon does not switch by
            // itself when playableFrom passes; it changes on a later recomposition.
            entry.playableFrom?.isAfter(LocalDateTime.now()) == true -> {
                Image(
                    painterResource(R.drawable.ic_program_playable_in_future),
                    "",
                    modifier = Modifier.width(22.dp)
                )
            }
        }
    }
}

// Starts the list at the selected entry, re-evaluated whenever the program list changes
@Composable
private fun rememberTvProgramLazyListState(screenState: TvProgramScreenState): LazyListState {
    val data = screenState.tvProgramState.data
    // Keyed on the program list: a new list builds a fresh state at the selected entry, while the
    // same list keeps its saved scroll, restored by the Saver after recreation.
    return rememberSaveable(data?.program, saver = LazyListState.Saver) {
        val index = if (data == null) {
            0
        } else {
            // indexOf gives -1 when nothing is selected or the entry is not in the list; coercing
            // it turns that into 0, so the list starts at the top.
            data.program.indexOf(data.selectedEntry).coerceAtLeast(minimumValue = 0)
        }
        LazyListState(
            firstVisibleItemIndex = index,
            firstVisibleItemScrollOffset = 0
        )
    }
}

/**
 * A menu row in which the icon and the text split the width 1:2, with no horizontal padding of
 * their own.
 */
@Composable
internal fun ContextualMenuItem(
    icon: Painter,
    text: String,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 0.dp)
    ) {
        // The icon has no content description because the text beside it already names the action.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.weight(1f),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
        Text(
            text = text,
            modifier = Modifier.weight(2f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CtTheme.typography.body16
        )
    }
}
