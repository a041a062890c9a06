/*
 * Renders show and episode items for lists and grids in two layouts: a tall full-width 16:9 card
 * with text beneath, and a row with a thumbnail card beside a text column. Both public items first
 * hand the item index, a scroll state and onItemView to ItemImpression, then build one clickable
 * container whose padding and text styles depend on WindowSize. The row layout passes its data to
 * a private card and a private description column. The card can hold a delete button, or a spinner
 * while removal runs, plus labels, duration text and a progress bar. CardLabels is shared by both
 * layouts and places up to five labels on a thumbnail, dropping corner labels that would collide
 * when overlap handling is on.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.ktx.getClickablePadding
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ItemImpression
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey10

import java.util.Locale

/**
 * Draws one show as a 16:9 image card with optional title and genres below it, and the whole
 * column is one tap target. lazyGridState defaults to a newly remembered state that is not the
 * caller's grid, so callers in a grid pass their own state for index to be checked against it.
 */
@Composable
fun ShowItem(
    data: ShowOrEpisodeListItem,
    windowSize: WindowSize,
    onItemClick: () -> Unit,
    onItemView: () -> Unit,
    index: Int,
    lazyGridState: LazyGridState = rememberLazyGridState(),
) {
    // Runs on every composition of this item and gives ItemImpression the index, the grid state
    // and the callback it uses to report the item as viewed.
    ItemImpression(index, lazyGridState, onItemView)

    // clickable comes before both padding calls, so the padded gap around the card and text also
    // responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick()
            }
            .padding(top = windowSize.getClickablePadding(), bottom = 12.dp)
            .padding(horizontal = windowSize.getClickablePadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .onGloballyPositioned { },
            shape = MaterialTheme.shapes.medium,
            elevation = 0.dp
        ) {
            // A null contentDescription marks the image as decorative, and Crop fills the whole
            // 16:9 card, trimming any overflow.
            ImageWithPlaceholder(
                painter = data.imageUrl.getPainterWithPlaceholder(),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            // The 4.dp inset keeps labels off the rounded card edges, and TopStart only places
            // children that do not set their own align.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Overlap handling is on only for Compact windows, where the card is narrow. For
                // example, on Compact a non-blank center label hides all four corner labels.
                CardLabels(
                    cardLabels = data.cardLabels,
                    handleOverlap = windowSize == WindowSize.Compact,
                )
            }
        }

        // When title is null no Text is composed, so genres follow the card with only their own
        // 2.dp top gap.
        data.title?.let {
            // Compact windows get the 16 title style and others get 18, in step with the 12/14
            // caption split used for genres below.
            val titleStyle = when (windowSize) {
                WindowSize.Compact -> CtTheme.typography.header16
                else -> CtTheme.typography.header18
            }
            Text(
                text = it,
                modifier = Modifier.padding(top = 10.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = titleStyle
            )
        }

        data.genres?.let {
            val captionStyle = when (windowSize) {
                WindowSize.Compact -> CtTheme.typography.caption12
                else -> CtTheme.typography.caption14
            }
            GenresText(
                genres = it,
                modifier = Modifier.padding(top = 2.dp),
                style = captionStyle
            )
        }
    }
}

/**
 * Draws one item as a row with the thumbnail card first and the description filling the remaining
 * width. Impression tracking runs once for each non-null state passed, so passing both list and
 * grid state reports twice and passing neither reports nothing.
 */
@Composable
fun VideoItem(
    data: ShowOrEpisodeListItem,
    index: Int,
    lazyListState: LazyListState? = null,
    lazyGridState: LazyGridState? = null,
    windowSize: WindowSize,
    progress: Float? = null,
    showDeleteIcon: Boolean = false,
    onDeleteIconClick: () -> Unit = {},
    extraStartPadding: Dp = 0.dp,
    onItemClick: () -> Unit,
    onItemView: () -> Unit,
    isBeingRemoved: Boolean = false,
) {
    lazyListState?.let { ItemImpression(index, it, onItemView) }
    lazyGridState?.let { ItemImpression(index, it, onItemView) }

    // extraStartPadding is applied before the window padding, and both lie inside the clickable
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
            .padding(start = extraStartPadding)
            .padding(
                start = windowSize.getHorizontalPadding().let {
                    // With the delete icon shown, 8.dp is taken off the start padding. For
                    // example, a 16.dp window padding becomes 8.dp, and the icon adds its own 8.dp
                    // gap before the card.
                    if (showDeleteIcon) it - 8.dp else it
                },
                end = windowSize.getHorizontalPadding(),
            )
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // VideoCard is measured first at its fixed width, and VideoDescription's fillMaxWidth then
        // takes only the width left in the row.
        VideoCard(data, windowSize, progress, showDeleteIcon, onDeleteIconClick, isBeingRemoved)
        VideoDescription(data, windowSize)
    }
}

/**
 * Builds the thumbnail at a fixed width of 128.dp on Compact and 216.dp otherwise, so the 16:9
 * height is 72.dp or 121.5.dp. The label inset follows the same split, 4.dp or 8.dp.
 */
@Composable
private fun VideoCard(
    item: ShowOrEpisodeListItem,
    windowSize: WindowSize,
    progress: Float? = null,
    showDeleteIcon: Boolean = false,
    onDeleteIconClick: () -> Unit = {},
    isBeingRemoved: Boolean = false,
) {
    val isCompact = windowSize == WindowSize.Compact
    val cardWidth: Dp = if (isCompact) 128.dp else 216.dp
    val defaultPadding = if (isCompact) 4.dp else 8.dp

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The leading slot exists only when showDeleteIcon is set. While isBeingRemoved, the
        // button is not composed at all, so it cannot be tapped again, and a spinner takes its
        // place.
        if (showDeleteIcon) {
            if (!isBeingRemoved) {
                RemoveIconButtonLinear(
                    onClick = onDeleteIconClick,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.CenterVertically)
                )
            } else {
                // The 48.dp box matches the touch size of a Material IconButton, so swapping
                // button and spinner does not move the card sideways.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colors.onSurface,
                    )
                }
            }
        }

        Card(
            modifier = Modifier
                .width(cardWidth)
                .aspectRatio(16f / 9f),
            shape = MaterialTheme.shapes.medium,
            elevation = 0.dp
        ) {
            ImageWithPlaceholder(
                painter = item.imageUrl.getPainterWithPlaceholder(),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(defaultPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // The labels area takes weight(1f), so the optional progress bar gets its own
                // height first and stays pinned to the card's bottom edge.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VideoCardLabels(item, isCompact)

                    // The bar is shown only for a non-null progress. Its defaultPadding top gap
                    // separates it from the bottom-row labels.
                    if (progress != null) {
                        LinearProgressIndicator(
                            progress = progress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = defaultPadding)
                                .clip(MaterialTheme.shapes.medium),
                            backgroundColor = grey10,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The ColumnScope receiver is needed for weight(1f), which lets the labels box fill whatever
 * height the progress bar leaves.
 */
@Composable
private fun ColumnScope.VideoCardLabels(
    item: ShowOrEpisodeListItem,
    isCompact: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        ///////////////////////////////////////////////
        /////// ADDITIONAL LABELS FROM DATA ////////
        ///////////////////////////////////////////////
        CardLabels(item.cardLabels, isCompact)

        ///////////////////////////////////////////////
        /////// PLAYABLE_INDICATOR //////////////////
        ///////////////////////////////////////////////
        if (item.isPlayable != null) {
            if (
                item.cardLabels?.bottomLeft.isNullOrBlank() &&
                item.cardLabels?.center.isNullOrBlank()
            ) {
                CardPlayableIndicator(
                    isPlayable = item.isPlayable,
                    buttonWidth = if (isCompact) 32.dp else 48.dp,
                    buttonHeight = if (isCompact) 24.dp else 32.dp,
                    iconSize = if (isCompact) 12.dp else 16.dp,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                )
            }
        }

        ///////////////////////////////////////////////
        ///////// DURATION LABEL                  /////
        ///////////////////////////////////////////////
        val showDurationText = !isCompact || item.cardLabels?.bottomLeft.isNullOrBlank()

        // durationText takes priority over durationInMinutes. The let returns Unit, so the minutes
        // branch runs only when durationText is null, and not when labels hide durationText.
        // Example: durationText "1:20" with a bottomRight label shows no duration at all.
        item.durationText?.let { durationText ->
            if (
                item.cardLabels?.bottomRight.isNullOrBlank() &&
                item.cardLabels?.center.isNullOrBlank() &&
                showDurationText
            ) {
                VideoAdditionalText(
                    text = durationText,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        } ?: item.durationInMinutes?.let { duration ->
            if (
                item.cardLabels?.bottomRight.isNullOrBlank() &&
                item.cardLabels?.center.isNullOrBlank() &&
                showDurationText
            ) {
                // getQuantityString picks the plural form for duration and formats the number into
                // it. For example, 1 and 5 can yield different word forms depending on the
                // locale's plural rules.
                val minuteText = LocalContext.current.resources
                    .getQuantityString(R.plurals.card_minute, duration, duration)
                VideoAdditionalText(
                    text = minuteText,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        }
    }
}

/**
 * Stacks show title, title, description and genres, and skips any part that is null. The 12.dp
 * start padding is the gap after the card.
 */
@Composable
private fun VideoDescription(item: ShowOrEpisodeListItem, windowSize: WindowSize) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The show title appears only when displayShowTitle is set and showTitle is non-null.
        // Locale.ROOT keeps the uppercase result independent of the device locale.
        if (item.displayShowTitle) {
            item.showTitle?.let {
                Text(
                    text = it.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .semantics {
                            // Screen readers get the original casing instead of the uppercased
                            // display text.
                            contentDescription = it
                        },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CtTheme.typography.label14
                )
            }
        }

        item.title?.let {
            Text(
                text = it,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = CtTheme.typography.header18
            )
        }

        // The description is capped at 2 lines on Compact and 3 otherwise, with an ellipsis on
        // overflow.
        item.description?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 1.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (windowSize == WindowSize.Compact) 2 else 3,
                style = CtTheme.typography.body16
            )
        }

        item.genres?.let {
            val captionStyle = when (windowSize) {
                WindowSize.Compact -> CtTheme.typography.caption12
                else -> CtTheme.typography.caption14
            }
            GenresText(
                genres = it,
                modifier = Modifier.padding(top = 2.dp),
                style = captionStyle
            )
        }
    }
}

/**
 * Draws each non-null label in its own corner, or in the center, of the enclosing Box. When
 * handleOverlap is false, every non-null label is drawn. When it is true, a non-blank center hides
 * all corners, a non-blank topLeft hides topRight, and a non-blank bottomLeft hides bottomRight.
 * For example, topLeft "HD" with topRight "NEW" shows only "HD". Blank non-null strings are still
 * drawn, and center is drawn whenever it is non-null.
 */
@Composable
fun BoxScope.CardLabels(cardLabels: CardLabels?, handleOverlap: Boolean) {
    if (cardLabels == null) return

    val showTopLeft = !handleOverlap ||
            cardLabels.center.isNullOrBlank()
    val showTopRight = !handleOverlap ||
            (
                    cardLabels.center.isNullOrBlank() &&
                            cardLabels.topLeft.isNullOrBlank()
                    )
    val showBottomLeft = !handleOverlap ||
            cardLabels.center.isNullOrBlank()
    val showBottomRight = !handleOverlap ||
            (
                    cardLabels.center.isNullOrBlank() &&
                            cardLabels.bottomLeft.isNullOrBlank()
                    )

    // takeIf works on the nullable value, so a null label and a hidden label both skip the draw.
    cardLabels.topLeft
        .takeIf { showTopLeft }
        ?.let { text ->
            VideoAdditionalText(
                text = text,
                modifier = Modifier.align(Alignment.TopStart)
            )
        }

    cardLabels.topRight
        .takeIf { showTopRight }
        ?.let { text ->
            VideoAdditionalText(
                text = text,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }

    cardLabels.bottomLeft
        .takeIf { showBottomLeft }
        ?.let { text ->
            VideoAdditionalText(
                text = text,
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }

    cardLabels.bottomRight
        .takeIf { showBottomRight }
        ?.let { text ->
            VideoAdditionalText(
                text = text,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }

    cardLabels.center?.let { text ->
        VideoAdditionalText(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Wraps the remove icon in a Material IconButton, which supplies the tap handling and touch size,
 * and forwards each tap to onClick.
 */
@Composable
private fun RemoveIconButtonLinear(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
    ) {
        ComposableSingletonsListItemComponents.removeIcon()
    }
}
