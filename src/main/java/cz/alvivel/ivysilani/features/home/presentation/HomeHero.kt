package cz.alvivel.ivysilani.features.home.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cz.alvivel.ivysilani.features.home.domain.model.ActionButtonHomepageActionType
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.features.home.presentation.model.toHeroBannerUi
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.shows.presentation.ItemImpression
import cz.alvivel.ivysilani.shared.ui.views.HeroBanner

/**
 * The hero banner at the top of the home list (item 0). Its button acts on the button's action:
 * an episode opens the episode, a programme opens the show and a broadcast plays the live stream.
 */
@Composable
internal fun HomeHero(
    listState: LazyListState,
    hero: HomepageHero,
    windowSize: WindowSize,
    viewModel: HomeViewModel,
    homeScreenNavigation: HomeScreenNavigation,
) {
    ItemImpression(0, listState) {
        viewModel.logHeroViewEvent()
    }

    HeroBanner(
        heroBannerUi = hero.toHeroBannerUi(windowSize),
        onPlayClick = {
            val button = hero.actionButtonHomepage ?: return@HeroBanner
            viewModel.logShowPlayEvent()
            when (button.action) {
                ActionButtonHomepageActionType.GO_TO_EPISODE ->
                    button.id?.let { homeScreenNavigation.onPlayClick(EpisodeId(it)) }

                ActionButtonHomepageActionType.GO_TO_PROGRAMME -> when (hero) {
                    // The show screen takes the programme id from the show it loads.
                    is HomepageHero.Show -> homeScreenNavigation.onPlayClick(ShowId(hero.id, programmeId = ""))
                    is HomepageHero.Episode -> homeScreenNavigation.onPlayClick(hero.parentShow.id)
                    is HomepageHero.LiveBroadcast -> Unit
                }

                ActionButtonHomepageActionType.GO_TO_BROADCAST -> if (hero is HomepageHero.LiveBroadcast) {
                    homeScreenNavigation.onLiveClick(
                        LiveStreamId(hero.encoder),
                        PlaybackMetadata(hero.id, hero.title),
                    )
                }

                ActionButtonHomepageActionType.UNKNOWN -> Unit
            }
        },
    )
}

/**
 * Stands in for the hero when there is none, so the list still starts below the toolbar.
 */
@Composable
internal fun EmptyHeroPlaceholder(padding: PaddingValues) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(padding.calculateTopPadding())
    )
}
