/*
 * Renders the home screen as a scaffold with an animated toolbar over a swipe-refreshable lazy
 * list. The list holds a hero item (or a placeholder), an optional questionary, then paged content
 * blocks, each shown as a horizontal row of cards. HomeContent collects the view model's screen
 * state, fetches data once on entry and again on pull-to-refresh, and hands a remembered UiState
 * down the tree. The toolbar and the hero gradient read the UiState's list scroll state, so
 * scrolling past the hero changes the toolbar, status bar and logo. Each card's size depends on
 * window size and card format, and impressions and clicks go out through HomeScreenNavigation.
 */
package cz.alvivel.ivysilani.features.home.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.insets.ui.Scaffold
import com.google.accompanist.insets.ui.TopAppBar
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageScreenState
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.CardFormat
import cz.alvivel.ivysilani.shared.core.ktx.clickablePadding
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.ktx.horizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.horizontalPaddingMinusClickable
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ItemImpression
import cz.alvivel.ivysilani.shared.ui.state.AnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.state.rememberAnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.CardPlayableIndicator
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.ui.views.ErrorPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.GenresText
import cz.alvivel.ivysilani.shared.ui.views.ImageWithPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.PaddingAwareSwipeRefresh
import cz.alvivel.ivysilani.shared.ui.views.TopScreenSafetyGradient
import cz.alvivel.ivysilani.shared.ui.views.VideoAdditionalText
import java.util.Locale

/**
 * Root of the home screen; wires the view model's state stream, the refresh gesture and the
 * navigation callbacks into the scaffold and list below.
 */
@Composable
internal fun HomeContent(
    viewModel: HomeViewModel,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
    analyticsService: AnalyticsService,
) {
    // Keeps one UiState across recompositions for as long as its remembered list and refresh
    // states stay the same instances.
    val uiState = rememberUiState()
    // Reading .value during composition makes every new screen state emitted by the stream
    // recompose this function.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // Runs on every recomposition and overwrites the global deviceInformation, passing the screen
    // width as the copy's first argument after converting it from dp with toPx and truncating to
    // Int.
    deviceInformation = deviceInformation.copy(LocalConfiguration.current.screenWidthDp.dp.toPx().toInt())

    // Keyed on Unit, so this runs once when HomeContent enters composition, not on recomposition;
    // later fetches come only from the refresh gesture.
    LaunchedEffect(Unit) {
        viewModel.fetchData()
    }

    // The toolbar receives the UiState's list state, the same one the list uses once it has
    // blocks, so its animation follows the list's scroll position.
    Scaffold(
        topBar = { AnimatedToolbar(screenState, uiState.listState, windowSize, homeScreenNavigation) }
    ) { padding ->
        uiState.swipeRefreshState.isRefreshing = screenState.hero is State.Reloading

        // The refreshing flag set just above is true only while the hero is Reloading, so the pull
        // indicator spins during a refresh but not during the first load.
        PaddingAwareSwipeRefresh(
            swipeRefreshState = uiState.swipeRefreshState,
            onRefresh = viewModel::fetchData,
            modifier = Modifier.fillMaxSize(),
            indicatorPaddingValues = padding,
        ) {
            HomepageContent(
                screenState = screenState,
                uiState = uiState,
                windowSize = windowSize,
                paddingValues = padding,
                homeScreenNavigation = homeScreenNavigation,
                viewModel = viewModel,
                analyticsService = analyticsService,
            )
        }
    }
}

/**
 * Derives colors and alphas from whether a hero exists and how far the list has scrolled, then
 * applies them to the status bar, the logo and the search icon.
 */
@Composable
private fun AnimatedToolbar(
    screenState: HomepageScreenState,
    listState: LazyListState,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
) {
    val state = rememberAnimatedToolbarState(screenState, listState, windowSize)
    val systemUiController = rememberSystemUiController()
    val isNightMode = isSystemInDarkTheme()

    // Called on every recomposition. Dark status bar icons are used only after the list has
    // scrolled past the hero and only in light mode.
    systemUiController.setStatusBarColor(
        color = state.statusBarColor.value,
        darkIcons = state.scrolledOverHero && !isNightMode,
    )

    // The progress overlay shows only for State.Loading; Reloading is shown by the swipe-refresh
    // indicator instead.
    ContentWithProgress(showProgress = screenState.hero == State.Loading) {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Logo alpha follows toolbar progress, the inverse of the hero gradient's alpha,
                    // so the logo fades in as the hero scrolls out, from 0 (invisible) to 1.
                    Image(
                        modifier = Modifier
                            .height(24.dp)
                            .alpha(1f - state.gradientAlpha.value),
                        painter = painterResource(
                            if (!isNightMode) R.drawable.ic_logo_toolbar
                            else R.drawable.ic_logo_toolbar_dark
                        ),
                        contentDescription = null,
                    )
                }
            },
            modifier = Modifier.statusBarsPadding(),
            actions = {
                IconButton(onClick = homeScreenNavigation::onSearchClick) {
                    // Uses the same 1 - gradientAlpha fade as the logo, so a gradientAlpha of 0.25
                    // gives a 75% opaque icon. The accessibility label comes from the semantics
                    // modifier because contentDescription is null.
                    Icon(
                        modifier = Modifier
                            .semantics { contentDescription = "Search" }
                            .padding(12.dp, 0.dp),
                        painter = painterResource(R.drawable.ic_search),
                        tint = MaterialTheme.colors.onSurface.copy(alpha = 1f - state.gradientAlpha.value),
                        contentDescription = null,
                    )
                }
            },
            backgroundColor = state.topBarColor.value,
            elevation = 0.dp,
        )
    }
}

/**
 * Builds the lazy list in a fixed order: the hero or its placeholder, then the questionary if
 * present, then the paged content blocks with their loading and error footers.
 */
@Composable
internal fun HomepageContent(
    screenState: HomepageScreenState,
    uiState: UiState,
    windowSize: WindowSize,
    paddingValues: PaddingValues,
    homeScreenNavigation: HomeScreenNavigation,
    viewModel: HomeViewModel,
    analyticsService: AnalyticsService,
) {
    val context = LocalContext.current
    // Null when the screen state has no blocks flow; listItems then adds nothing for blocks.
    val blocksPagingItems = screenState.contentBlocksFlow?.collectAsLazyPagingItems()
    val hasItems = (blocksPagingItems?.itemCount ?: 0) > 0
    // The shared list state, which the toolbar also reads, is attached only once paging reports
    // items. With itemCount 0 a separate local state is used; at 5 the list switches to
    // uiState.listState.
    val listState = if (hasItems) uiState.listState else rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // The item call returns Unit, so the let block never yields null. The placeholder branch
        // runs only when hero data is null, and it gets the scaffold padding.
        screenState.hero.data?.let { hero ->
            item {
                HomeHero(
                    listState = listState,
                    hero = hero,
                    windowSize = windowSize,
                    viewModel = viewModel,
                    homeScreenNavigation = homeScreenNavigation,
                )
            }
        } ?: item {
            EmptyHeroPlaceholder(padding = paddingValues)
        }

        // Adds the questionary item only when its data is non-null; otherwise no item is added.
        screenState.questionary.data?.let { questionaryModel ->
            item {
                QuestionaryView(
                    data = questionaryModel,
                    analytics = analyticsService,
                    context = context,
                    viewModel = viewModel,
                )
            }
        }

        // Blocks are added after the hero and questionary items, so block index 0 is not list
        // position 0.
        listItems(
            blocksPagingItems = blocksPagingItems,
            windowSize = windowSize,
            homeScreenNavigation = homeScreenNavigation,
        )
    }
}

/**
 * Adds one lazy item per paged index. Reading blocksPagingItems[idx] also lets Paging load further
 * pages as the user nears the end. Null placeholders and blocks with no assets render an empty
 * item.
 */
private fun LazyListScope.listItems(
    blocksPagingItems: LazyPagingItems<ContentBlock>?,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
) {
    if (blocksPagingItems != null) {
        items(count = blocksPagingItems.itemCount) { idx ->
            blocksPagingItems[idx]?.let {
                if (it.assets.assets.isNotEmpty()) {
                    ContentBlock(
                        block = it,
                        windowSize = windowSize,
                        homeScreenNavigation = homeScreenNavigation,
                        index = idx,
                    )
                }
            }
        }

        // The loading and error checks are independent, so both footers can appear together,
        // loading first.
        if (blocksPagingItems.loadState.isLoading()) {
            item { LoadingPlaceholder() }
        }

        if (blocksPagingItems.loadState.isError()) {
            item {
                // The error footer's refresh action retries the failed page load through the
                // paging items.
                ErrorPlaceholder(
                    text = stringResource(R.string.error_content_not_loaded),
                    onRefresh = { blocksPagingItems.retry() },
                )
            }
        }
    }
}

/**
 * Shows one block as a header, an optional subtitle and a horizontal row of cards. index is the
 * block's position in the paged list and is passed to every navigation callback.
 */
@Composable
private fun ContentBlock(
    block: ContentBlock,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
    index: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ContentBlockHeader(
            block = block,
            index = index,
            windowSize = windowSize,
            homeScreenNavigation = homeScreenNavigation,
        )

        // The subtitle is drawn only when it is non-null and non-blank, and is capped at two lines
        // with an ellipsis.
        block.subtitle
            ?.takeIf { it.isNotBlank() }
            ?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = windowSize.horizontalPadding)
                        .padding(top = 4.dp),
                    style = CtTheme.typography.body16,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

        // Each block remembers its own row scroll state, and every card in the row receives it for
        // impression tracking.
        val scrollState = rememberLazyListState()

        // Each card adds clickablePadding on all sides, so reducing the row's top padding by the
        // same amount leaves 12dp between the subtitle and the card's clickable area.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp - windowSize.clickablePadding),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = windowSize.horizontalPaddingMinusClickable),
        ) {
            val assets = block.assets.assets
            // idx is the card's position within this row; the block's own position travels
            // separately as index.
            itemsIndexed(
                items = assets,
                itemContent = { idx, item ->
                    ContentBlockAsset(
                        block = block,
                        index = index,
                        asset = item,
                        windowSize = windowSize,
                        homeScreenNavigation = homeScreenNavigation,
                        assetIndex = idx,
                        listState = scrollState,
                    )
                }
            )
        }
    }
}

/**
 * The whole header row is clickable and reports the block and its list position to
 * onContentBlockClick.
 */
@Composable
private fun ContentBlockHeader(
    block: ContentBlock,
    index: Int,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { homeScreenNavigation.onContentBlockClick(block, index) }
            .padding(end = windowSize.horizontalPadding)
            .semantics { contentDescription = "content block header" },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = block.title,
            modifier = Modifier
                .weight(1f)
                .padding(start = windowSize.horizontalPadding, end = 8.dp)
                .align(Alignment.CenterVertically),
            style = CtTheme.typography.header21,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The arrow appears only when the block reports more items than it carries. For example,
        // itemCount 20 with 10 assets shows it, while 10 with 10 does not.
        if (block.assets.itemCount > block.assets.assets.size) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
            )
        }
    }
}

/**
 * Sizes a card from the block's card format and the window size, reports impressions and clicks,
 * and stacks the image over the text.
 */
@Composable
internal fun ContentBlockAsset(
    block: ContentBlock,
    index: Int,
    asset: ContentBlock.HomepageBlockAsset,
    windowSize: WindowSize,
    homeScreenNavigation: HomeScreenNavigation,
    assetIndex: Int,
    listState: LazyListState,
) {
    // Calls onAssetView; the decision of when to call it is left to ItemImpression, which gets the
    // card's row position and the row's scroll state.
    ItemImpression(assetIndex, listState) {
        homeScreenNavigation.onAssetView(asset, block, index)
    }

    // card width to image height
    val (cardWidth, imageHeight) =
        if (block.cardFormat == CardFormat.PORTRAIT) {
            // Portrait cards share one size on Medium and Expanded windows. For example, a Compact
            // portrait card is 152dp wide with a 213dp tall image.
            when (windowSize) {
                WindowSize.Compact -> 152.dp to 213.dp
                WindowSize.Medium, WindowSize.Expanded -> 188.dp to 266.dp
            }
        } else {
            // Any format other than PORTRAIT takes this landscape branch, with images close to
            // 16:9; for example, 240 by 136 is about 1.76.
            when (windowSize) {
                WindowSize.Compact -> 240.dp to 136.dp
                WindowSize.Medium -> 256.dp to 144.dp
                WindowSize.Expanded -> 344.dp to 192.dp
            }
        }

    // The padding comes before clickable, so the clickable area excludes it, and the width applies
    // inside the padding.
    Column(
        modifier = Modifier
            .padding(windowSize.clickablePadding)
            .clickable { homeScreenNavigation.onAssetSelected(asset, block, index) }
            .width(cardWidth),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ContentBlockAssetImage(
            imageHeight = imageHeight,
            asset = asset,
        )
        ContentBlockAssetDescription(
            asset = asset,
        )
    }
}

/**
 * Layers the cropped preview image, the playable indicator for episode cards, and up to five text
 * labels in one clipped box.
 */
@Composable
private fun ContentBlockAssetImage(
    imageHeight: Dp,
    asset: ContentBlock.HomepageBlockAsset,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageHeight)
            .clip(MaterialTheme.shapes.medium),
        contentAlignment = Alignment.TopStart,
    ) {
        ImageWithPlaceholder(
            painter = asset.previewImage.getPainterWithPlaceholder(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Crop,
        )

        // Only EpisodeCard assets get the playable indicator, anchored 8dp from the bottom-left
        // corner.
        if (asset is ContentBlock.HomepageBlockAsset.EpisodeCard) {
            CardPlayableIndicator(
                asset.isPlayable,
                48.dp,
                32.dp,
                16.dp,
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 8.dp, bottom = 8.dp),
            )
        }

        val indicatorPadding = 8.dp
        // The bottom-left label moves to 64dp from the start whenever the asset is playable. This
        // checks isPlayable on any asset type, not only episode cards.
        val paddingStart = if (asset.isPlayable) 64.dp else indicatorPadding
        // listOfNotNull drops the corners that have no label. Each remaining label is padded 8dp
        // from the edges it is aligned to.
        val labelData = listOfNotNull<LabelData>(
            asset.cardLabels.topLeft?.let { LabelData(it, Alignment.TopStart, PaddingValues(start = indicatorPadding, top = indicatorPadding)) },
            asset.cardLabels.topRight?.let { LabelData(it, Alignment.TopEnd, PaddingValues(top = indicatorPadding, end = indicatorPadding)) },
            asset.cardLabels.bottomLeft?.let { LabelData(it, Alignment.BottomStart, PaddingValues(start = paddingStart, bottom = indicatorPadding)) },
            asset.cardLabels.bottomRight?.let { LabelData(it, Alignment.BottomEnd, PaddingValues(end = indicatorPadding, bottom = indicatorPadding)) },
            asset.cardLabels.center?.let { LabelData(it, Alignment.Center, PaddingValues(indicatorPadding)) },
        )

        // Labels are drawn after the image and indicator, so they sit above them; where labels
        // overlap, later ones in the list cover earlier ones.
        for (data in labelData) {
            VideoAdditionalText(
                text = data.text,
                modifier = Modifier
                    .align(data.alignment)
                    .padding(data.paddings),
            )
        }
    }
}

/**
 * Stacks the optional show title, the card title and the genres under the card image, each padded
 * 8dp from the card's end.
 */
@Composable
private fun ContentBlockAssetDescription(
    asset: ContentBlock.HomepageBlockAsset,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val padding = 8.dp
        // Locale.ROOT keeps the uppercasing the same on every device locale, avoiding mappings
        // such as the Turkish dotted i.
        asset.showTitle
            ?.takeIf { it.isNotBlank() }
            ?.let {
                Text(
                    text = it.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = padding, end = padding),
                    style = CtTheme.typography.label12,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        // The title gets the 8dp top gap only when there is no show title above it, so the first
        // line of text always sits 8dp below the image.
        val titlePaddingTop = if (asset.showTitle.isNullOrBlank()) {
            padding
        } else {
            0.dp
        }
        Text(
            text = asset.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = titlePaddingTop, end = padding),
            style = CtTheme.typography.header18,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // GenresText receives only the genre titles, in the order the asset lists them.
        GenresText(
            genres = asset.genres.map { it.title },
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = padding),
            style = CtTheme.typography.caption14,
        )
    }
}

/**
 * Draws the top safety gradient only while a hero exists and the list has not scrolled past it. It
 * builds its own toolbar state from the same inputs the toolbar uses.
 */
@Composable
internal fun HeroSafetyGradient(
    screenState: HomepageScreenState,
    uiState: UiState,
    windowSize: WindowSize,
    modifier: Modifier = Modifier,
) {
    val state = rememberAnimatedToolbarState(screenState, uiState.listState, windowSize)
    if (!state.scrolledOverHero && screenState.hero.data != null) {
        TopScreenSafetyGradient(modifier, state.gradientAlpha)
    }
}

/**
 * Reduces the screen state to whether hero data exists before delegating to the shared toolbar
 * state factory.
 */
@Composable
private fun rememberAnimatedToolbarState(
    screenState: HomepageScreenState,
    listState: LazyListState,
    windowSize: WindowSize,
): AnimatedToolbarState = rememberAnimatedToolbarState(screenState.hero.data != null, listState, windowSize)

/**
 * The defaults are created in composition, and remember keys on them, so the UiState is rebuilt
 * only if a different list or refresh state is passed in.
 */
@Composable
private fun rememberUiState(
    listState: LazyListState = rememberLazyListState(),
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
) = remember(listState, swipeRefreshState) {
    UiState(
        listState = listState,
        swipeRefreshState = swipeRefreshState,
    )
}

/**
 * Holds one card label's text, its alignment inside the image box, and its padding from that box's
 * edges.
 */
private data class LabelData(
    val text: String,
    val alignment: Alignment,
    val paddings: PaddingValues
)
