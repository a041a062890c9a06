package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.tv.presentation.TvProgramNavigation

import kotlinx.coroutines.CoroutineScope

@Composable
private fun ProgramItemContent(
    anchor: TvProgramTabletScreenState.TvProgramTimeAnchor,
    index: Int,
    tvProgramNavigation: TvProgramNavigation,
    viewModel: TvProgramTabletViewModel,
    uiState: UiState,
    coroutineScope: CoroutineScope
) {
    // isFirst holds only at index 0; the click and view loggers report this same index, and new
    // handler instances are built on each recomposition.
    TimeAnchor(
        anchor = anchor,
        isFirstAnchor = index == 0,
        navigation = tvProgramNavigation,
        onGoToFirstEntry = ProgramChannelClick(viewModel, coroutineScope, uiState),
        onLogGuideItemClickEvent = ProgramEntryClickLogger(viewModel, index),
        onLogGuideItemViewEvent = { entry -> viewModel.logGuideItemViewEvent(entry, index) },
        model = viewModel,
        state = uiState.programLazyListState
    )
}
