/*
 * Builds the episode detail screen's pieces in Jetpack Compose: the hero image with its play
 * button, the title and description block, the show title with a favorite toggle, the action bar,
 * and an age-warning dialog. The screen picks a layout by WindowSize. Compact stacks
 * ShowTitleCompactSize under the image, while EpisodeInfoMediumPlusSize puts EpisodeInfo and
 * ShowTitleMediumPlusSize side by side above an ActionBarMenu. Everything reads from one
 * EpisodeUi. User actions leave through EpisodeScreenNavigation for navigation, playback and
 * sharing, or through EpisodeViewModel for favorite, share-link and report-dialog state. No
 * composable here keeps its own state beyond a remembered interaction source.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeUi
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.convertToMinutes
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.UiDimens
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey100
import cz.alvivel.ivysilani.shared.ui.theme.sourceSansPro
import cz.alvivel.ivysilani.shared.ui.views.ExpandableDescription
import cz.alvivel.ivysilani.shared.ui.views.PlayButton
import cz.alvivel.ivysilani.shared.ui.views.SecondaryButton
import cz.alvivel.ivysilani.shared.ui.views.VideoAdditionalText

/**
 * Draws the episode image with a centered play button and an optional duration badge in the
 * bottom-end corner. On Compact the image spans the full width at 16:9. On larger windows the
 * image is letterboxed inside a fixed-height grey strip.
 */
@Composable
fun VideoImage(
    episode: EpisodeUi,
    windowSize: WindowSize,
    episodeScreenNavigation: EpisodeScreenNavigation
) {
    // Fixed strip height for non-Compact layouts. The Compact branch below sizes by aspect ratio
    // instead, so only the Medium and other values reach the layout.
    val defaultImageMaxHeight = when (windowSize) {
        WindowSize.Compact -> 0.dp
        WindowSize.Medium -> 336.dp
        else -> 280.dp
    }
    // 16:9 ≈ 1.78. For example, in the Medium strip of 336dp the inner box becomes about 597dp
    // wide (336 × 16 / 9), and grey100 fills the rest of the width.
    val imageAspectRatio = 16f / 9

    Box(
        modifier = if (windowSize == WindowSize.Compact) {
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .aspectRatio(imageAspectRatio)
        } else {
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(defaultImageMaxHeight)
                .background(grey100)
        }
    ) {
        // The inner box holds the image, the play button and the badge, so the overlays line up
        // with the picture and not with the grey strip.
        Box(modifier = if (windowSize != WindowSize.Compact) {
            Modifier
                .aspectRatio(imageAspectRatio)
                .align(Alignment.Center)
        } else {
            Modifier
                .fillMaxWidth()
        }) {

            // No content description, so accessibility services skip the image. The placeholder
            // helper gives a painter even before the card image loads.
            Image(
                painter = episode.images.card.getPainterWithPlaceholder(),
                modifier = Modifier.fillMaxWidth(),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )

            // The button always renders. When the episode is not playable it is disabled and shows
            // playabilityError in place of playText.
            PlayButton(
                onClick = {
                    if (episode.isPlayable) {
                        // A bonus clip takes priority and is played together with its showId. Only
                        // when bonusId is null does the regular episodeId get used, and if both
                        // are null the click does nothing.
                        episode.bonusId?.let {
                            episodeScreenNavigation.onPlayClick(
                                it,
                                episode.showId,
                            )
                        } ?: run {
                            episode.episodeId?.let { episodeScreenNavigation.onPlayClick(it) }
                        }
                    }
                },
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Center),
                text = if (episode.isPlayable) episode.playText else episode.playabilityError,
                enabled = episode.isPlayable,
            )

            // The badge appears only when the duration converts to a non-null minute count.
            episode.duration.convertToMinutes()?.let {
                // The minute count is passed both as the plural quantity and as the format
                // argument. For example, 45 selects the plural form for 45 and inserts "45" into
                // it.
                VideoAdditionalText(
                    text = LocalContext.current.resources.getQuantityString(
                        R.plurals.card_minute,
                        it,
                        it
                    ),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Lays out the headline, description, date line and metadata row in a top-aligned column. The
 * caller supplies the width through modifier.
 */
@Composable
fun EpisodeInfo(
    episode: EpisodeUi,
    windowSize: WindowSize,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For a MOVIE the show title is the meaningful headline. Any other type shows the
        // episode's own title.
        Text(
            text = if (episode.type == ShowType.MOVIE) {
                episode.showTitle
            } else {
                episode.title
            },
            style = CtTheme.typography.hero28,
            modifier = Modifier.padding(top = 20.dp)
        )
        // Null and blank descriptions are both skipped, so no empty expandable block appears.
        // Compact collapses to 3 lines with no top gap; larger windows collapse to 2 lines with an
        // 8dp gap.
        episode.description?.takeIf { it.isNotBlank() }?.let { description ->
            ExpandableDescription(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (windowSize == WindowSize.Compact) 0.dp else 8.dp),
                description,
                smallerDescription = null,
                collapsedMaxLines = if (windowSize == WindowSize.Compact) 3 else 2,
                textStyle = CtTheme.typography.body18
                    .copy(color = CtTheme.colors.onBackgroundAlternative),
                moreTextColor = MaterialTheme.colors.onSurface
            )
        }

        // The date line is shown only when dateInformation is non-null. Its top gap is 6dp on
        // Compact and 8dp otherwise.
        episode.dateInformation?.let {
            Text(
                text = it,
                style = CtTheme.typography.caption14,
                modifier = Modifier.padding(
                    top = if (windowSize == WindowSize.Compact) 6.dp else 8.dp
                )
            )
        }

        OtherInfo(episode)
    }
}

/**
 * Wide-window header: episode info on the start side, the show title and favorite button on the
 * end side, and the action bar below with a divider above it.
 */
@Composable
fun EpisodeInfoMediumPlusSize(
    episode: EpisodeUi,
    isShowFavorite: Boolean,
    viewModel: EpisodeViewModel,
    windowSize: WindowSize,
    episodeScreenNavigation: EpisodeScreenNavigation
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = windowSize.getHorizontalPadding(),
                    bottom = 14.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // EpisodeInfo asks for 60% of the row's width, which leaves the remaining space to the
            // title column.
            EpisodeInfo(
                episode = episode,
                windowSize = windowSize,
                modifier = Modifier.fillMaxWidth(fraction = 0.6f),
            )
            // The weighted spacer takes whatever width is left over, which pushes
            // ShowTitleMediumPlusSize against the end edge.
            Spacer(modifier = Modifier.weight(1f))
            ShowTitleMediumPlusSize(
                episode,
                isShowFavorite,
                viewModel,
                windowSize,
                episodeScreenNavigation
            )
        }
        // Items are centered 32dp apart, and showUpperDivider separates the bar from the info row
        // above.
        ActionBarMenu(
            modifier = Modifier.padding(horizontal = 60.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(
                32.dp,
                Alignment.CenterHorizontally
            ),
            showUpperDivider = true,
            episode = episode,
            episodeScreenNavigation = episodeScreenNavigation,
            viewModel = viewModel,
            windowSize = windowSize,
        )
    }
}

/**
 * Compact-only block: the action bar first, then the show title row with a square favorite button
 * on its end edge. Its elements are emitted without a wrapper, so the caller's layout stacks them.
 */
@Composable
fun ShowTitleCompactSize(
    episode: EpisodeUi,
    isShowFavorite: Boolean,
    viewModel: EpisodeViewModel,
    episodeScreenNavigation: EpisodeScreenNavigation,
    screenState: EpisodeScreenState,
    windowSize: WindowSize
) {
    // On Compact the buttons are spread evenly across the width, and no upper divider is drawn
    // because the image sits directly above.
    ActionBarMenu(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        showUpperDivider = false,
        episode = episode,
        episodeScreenNavigation = episodeScreenNavigation,
        viewModel = viewModel,
        windowSize = windowSize,
    )

    // Box lets the favorite control overlap the end of the full-width title text.
    Box(modifier = Modifier.fillMaxWidth()) {
        // End padding 72dp keeps the text clear of the control, which takes 16dp of end padding
        // plus 40dp of size (56dp), leaving a 16dp gap. Tapping the title opens the show.
        Text(
            text = episode.showTitle,
            style = CtTheme.typography.header18,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    episodeScreenNavigation.onShowItemClick(episode.showId)
                }
                .padding(start = 16.dp, top = 16.dp, end = 72.dp, bottom = 20.dp)
        )

        // While a favorite change is in progress, a spinner replaces the heart. It uses the same
        // size, shape, background and border, so the row does not shift.
        if (screenState.favoriteState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .semantics(mergeDescendants = false, properties = FavoriteProgressSemantics)
                    .size(40.dp)
                    .align(Alignment.CenterEnd)
                    .clip(MaterialTheme.shapes.medium)
                    .background(CtTheme.colors.secondaryButton)
                    .border(
                        1.dp,
                        CtTheme.colors.secondaryButtonOutline,
                        MaterialTheme.shapes.medium
                    )
                    .padding(8.dp),
                color = MaterialTheme.colors.onSurface,
                strokeWidth = 2.dp
            )
        } else {
            // The filled or outlined heart and its content description both follow isShowFavorite,
            // so screen readers announce the current state.
            Icon(
                painter = painterResource(
                    if (isShowFavorite) {
                        R.drawable.ic_hearth
                    } else {
                        R.drawable.ic_hearth_outline
                    }
                ),
                contentDescription = stringResource(
                    if (isShowFavorite) {
                        R.string.show_is_favorite
                    } else {
                        R.string.show_make_favorite
                    }
                ),
                tint = CtTheme.colors.onSecondaryButton,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .semantics(mergeDescendants = false, properties = FavoriteIconSemantics)
                    .size(40.dp)
                    .align(Alignment.CenterEnd)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable {
                        // The handler receives the requested new state, the negation of the
                        // current one, and does not receive a toggle command.
                        viewModel.onFavoriteClick(!isShowFavorite)
                    }
                    .background(CtTheme.colors.secondaryButton)
                    .border(
                        1.dp,
                        CtTheme.colors.secondaryButtonOutline,
                        MaterialTheme.shapes.medium
                    )
                    .padding(8.dp)
            )
        }
    }
}

/**
 * Wide-window column, aligned to the end, holding the clickable show title above a SecondaryButton
 * that toggles the favorite. Unlike the compact version it has no loading indicator.
 */
@Composable
private fun ShowTitleMediumPlusSize(
    episode: EpisodeUi,
    isShowFavorite: Boolean,
    viewModel: EpisodeViewModel,
    windowSize: WindowSize,
    episodeScreenNavigation: EpisodeScreenNavigation
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The two padding calls add up: vertical space first, then the window-dependent horizontal
        // padding, all inside the clickable area.
        Text(
            text = episode.showTitle,
            style = CtTheme.typography.header18,
            textAlign = TextAlign.End,
            modifier = Modifier
                .clickable { episodeScreenNavigation.onShowItemClick(episode.showId) }
                .padding(
                    top = 28.dp,
                    bottom = 10.dp,
                )
                .padding(horizontal = windowSize.getHorizontalPadding())
        )

        // The label and icon both flip with isShowFavorite, and clicking sends the opposite state
        // to the view model.
        SecondaryButton(
            text = stringResource(
                if (isShowFavorite) {
                    R.string.show_is_favorite
                } else {
                    R.string.show_make_favorite
                }
            ),
            onClick = { viewModel.onFavoriteClick(!isShowFavorite) },
            painter = painterResource(
                if (isShowFavorite) {
                    R.drawable.ic_hearth
                } else {
                    R.drawable.ic_hearth_outline
                }
            ),
            modifier = Modifier.padding(horizontal = windowSize.getHorizontalPadding())
        )
    }
}

/**
 * Metadata row: an optional age group with a dot separator, the production-year text, and one
 * small icon per property that has an icon.
 */
@Composable
private fun OtherInfo(episode: EpisodeUi) {
    // The row is drawn only when a year or at least one property exists. An episode with only an
    // ageGroup shows nothing here.
    if (episode.year != null || !episode.properties.isNullOrEmpty()) {
        // The year is formatted through a string resource. This is null when there is no year, in
        // which case orEmpty below renders an empty Text.
        val episoadeInfo = episode.year?.let {
            stringResource(R.string.episode_made, it)
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The age group is tinted with the primary color and followed by a dot separator
            // before the year text.
            episode.ageGroup?.let { ageGroup ->
                Text(
                    text = ageGroup,
                    style = CtTheme.typography.caption14,
                    color = MaterialTheme.colors.primary
                )
                // The separator is tied to ageGroup, so it never appears dangling when there is no
                // age group.
                Text(
                    text = stringResource(R.string.dot_separator),
                    style = CtTheme.typography.caption14
                )
            }
            // This always renders, even as an empty string when there is no year but properties
            // exist.
            Text(text = episoadeInfo.orEmpty(), style = CtTheme.typography.caption14)

            (episode.properties ?: emptyList()).forEach {
                // Properties without an icon resource are skipped. The property's description
                // becomes the icon's content description, and FillHeight scales the icon to a 14dp
                // height.
                it.getIconResId()?.let { iconResId ->
                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = it.description,
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .padding(top = 3.dp)
                            .height(14.dp)
                    )
                }
            }
        }
    }
}

/**
 * Age-restriction confirmation dialog. The age string fills both the confirm-button text and the
 * description.
 */
@Composable
fun AgeAlertDialog(
    age: String,
    onConfirmButtonClick: () -> Unit,
    onDismissButtonClick: () -> Unit
) {
    // onDismissRequest does nothing, so a back press or an outside tap triggers no callback. Only
    // the two buttons report the user's choice.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onConfirmButtonClick) {
                AgeAlertDialogConfirmButtonText(age)(this)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissButtonClick,
                content = ComposableSingletonsEpisodeScreenComponents.ageAlertDismissButtonLabel
            )
        },
        title = ComposableSingletonsEpisodeScreenComponents.ageAlertTitle,
        text = {
            Text(
                text = stringResource(
                    R.string.episode_age_alert_description,
                    age
                ),
                style = CtTheme.typography.body16
            )
        },
    )
}

/**
 * Horizontal bar of action buttons (audio only, share, report issue) between dividers. It emits
 * the optional upper divider, the row and the lower divider as siblings, so it must be called
 * inside a vertical layout.
 */
@Composable
fun ActionBarMenu(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    showUpperDivider: Boolean,
    episode: EpisodeUi,
    episodeScreenNavigation: EpisodeScreenNavigation,
    viewModel: EpisodeViewModel,
    windowSize: WindowSize,
) {

    // The upper divider uses the compact horizontal inset and a 16dp top gap regardless of the
    // window size.
    if (showUpperDivider) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = UiDimens.HORIZONTAL_PADDING_COMPACT,
                    vertical = 0.dp
                )
                .padding(top = 16.dp),
            color = CtTheme.colors.divider,
        )
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Every button is fixed at 72dp so that labels of different lengths still give equal-width
        // buttons.
        val actionBarButtonWidth = 72.dp

        // Audio-only is offered only for playable episodes. It follows the same preference as the
        // play button: a bonusId with its showId, otherwise episodeId, and nothing if both are
        // null.
        if (episode.isPlayable) {
            ActionBarButton(
                text = stringResource(R.string.episode_action_bar_audio_only),
                onClick = {
                    episode.bonusId?.let { bonusId ->
                        episodeScreenNavigation.onAudioClick(bonusId, episode.showId)
                    } ?: run {
                        episode.episodeId?.let {
                            episodeScreenNavigation.onAudioClick(it)
                        }
                    }
                },
                painter = painterResource(id = R.drawable.ic_headphones),
                modifier = Modifier.width(actionBarButtonWidth)
            )
        }

        // The share button appears only when the view model returns a non-empty link. That check
        // is what makes the non-null assertion below hold.
        if (!viewModel.getShareLink(episode).isNullOrEmpty()) {
            // The message names the show alone for a MOVIE, otherwise "show (episode)". For
            // example, showTitle "News" with title "Part 3" gives "News (Part 3)", which is
            // followed by the link.
            val shareText = stringResource(
                R.string.episode_share_message,
                if (episode.type == ShowType.MOVIE) episode.showTitle
                else (episode.showTitle + " (" + episode.title + ")"),
                viewModel.getShareLink(episode)!!
            )
            ActionBarButton(
                text = stringResource(R.string.episode_action_bar_share),
                onClick = {
                    episodeScreenNavigation.onShareClick(shareText)
                },
                painter = painterResource(id = R.drawable.ic_share_android),
                modifier = Modifier.width(actionBarButtonWidth)
            )
        }

        // Report issue is always shown, whether or not the episode is playable.
        ActionBarButton(
            text = stringResource(R.string.episode_action_bar_report_issue),
            onClick = {
                when (windowSize) {
                    // Compact navigates away with episodeId, which may be null. Larger windows
                    // instead ask the view model to show a report dialog over the current screen.
                    WindowSize.Compact -> {
                        episodeScreenNavigation.onReportIssueClick(episode.episodeId)
                    }
                    else -> {
                        viewModel.showReportIssueDialog(true)
                    }
                }
            },
            painter = painterResource(id = R.drawable.ic_report_error),
            modifier = Modifier.width(actionBarButtonWidth),
        )
    }

    // The lower divider is always drawn, closing the bar off from the content below.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = UiDimens.HORIZONTAL_PADDING_COMPACT),
        color = CtTheme.colors.divider,
    )
}

/**
 * Flat button with an icon stacked over a small centered label, styled with the action-button
 * colors.
 */
@Composable
private fun ActionBarButton(
    text: String,
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    isEnabled: Boolean = true,
) {
    // Zero content padding lets the icon and label use the full 72dp width the caller sets. The
    // interaction source is remembered so it survives recomposition.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = CtTheme.colors.actionButton,
            contentColor = CtTheme.colors.onActionButton
        ),
        contentPadding = PaddingValues(0.dp),
        interactionSource = remember { MutableInteractionSource() }
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 30dp box for the icon keeps the labels on one baseline even when the icons
            // differ in height. The icon is always tinted with onSecondaryButton.
            Box(modifier = Modifier.height(30.dp)) {
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    colorFilter = ColorFilter.tint(
                        color = CtTheme.colors.onSecondaryButton
                    )
                )
            }
            // The style starts from the button's current text style and overrides color, size,
            // weight, font family, letter spacing and alignment, so only those properties differ
            // from the surrounding button text.
            Text(
                text = text,
                style = LocalTextStyle.current.copy(
                    color = CtTheme.colors.onBackgroundAlternativeVariant,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = sourceSansPro,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
