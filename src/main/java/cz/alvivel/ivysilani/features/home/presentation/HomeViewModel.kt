/*
 * Loads the homepage's hero, its paged content blocks and an optional questionary into one screen
 * state, and sends analytics events about the hero. fetchData runs these steps in order inside one
 * cancellable job: hero first, then a Pager flow, then a questionary collection that keeps running
 * afterwards. The two logging methods read whatever hero the state holds when they are called, so
 * they only carry real values after a fetch has loaded one.
 */
package cz.alvivel.ivysilani.features.home.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.features.home.domain.GetHomepageHeroUseCase
import cz.alvivel.ivysilani.features.home.domain.GetQuestionaryUseCase
import cz.alvivel.ivysilani.features.home.domain.HomepageBlocksPagingSource
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.features.home.domain.model.HomepageScreenState
import cz.alvivel.ivysilani.features.settings.data.SettingsLocalDataSource
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ItemShowPlayEvent
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ItemMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import java.util.HashSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class HomeViewModel(
    private val getHomepageHeroUseCase: GetHomepageHeroUseCase,
    private val homepageBlocksPagingSourceFactory: () -> HomepageBlocksPagingSource,
    private val questionaryUseCase: GetQuestionaryUseCase,
    private val analyticsService: AnalyticsService,
    private val settingsLocalDataSource: SettingsLocalDataSource
) : BaseStateViewModel<HomepageScreenState>(HomepageScreenState()) {
    /**
     * Kept on the view model, so its entries last as long as the view model does; as a set, adding
     * the same string twice leaves one entry.
     */
    val recordedImpressions = HashSet<String>()
    /**
     * Holds the running fetch so that a later fetchData call can cancel it before starting a new
     * one.
     */
    private var fetchJob: Job? = null

    fun fetchData() {
        // Cancelling the previous job also ends its cachedIn pages and its questionary collection,
        // so two fetches never write to the state at once.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            updateState {
                // If a hero is already shown, Reloading keeps it on screen during the new request;
                // only a first load shows plain Loading.
                copy(hero = screenState.hero.data?.let { State.Reloading(it) } ?: State.Loading)
            }
            try {
                val heroData = getHomepageHeroUseCase(deviceInformation.screenWidthPx)

                // cachedIn ties the loaded pages to this fetch's coroutine, so collectors share them and
                // they survive until the next fetch or until the view model is cleared.
                val flow = Pager(PagingConfig(pageSize = 5)) {
                    // Pager calls this factory for each new generation, for example after a
                    // refresh, because an invalidated PagingSource cannot be reused.
                    homepageBlocksPagingSourceFactory()
                }.flow.cachedIn(this)

                updateState { copy(
                    hero = heroData?.let { State.Loaded(it) } ?: State.Empty,
                    contentBlocksFlow = flow,
                ) }
            } catch (e: Exception) {
                // Rethrowing lets the cancel from an earlier fetchData end this coroutine instead
                // of being stored as a hero error.
                if (e is CancellationException) throw e
                // A failure in the hero call or pager setup marks only the hero as failed.
                // contentBlocksFlow keeps its previous value, and the questionary step below still runs.
                updateState { copy(hero = State.Error(e)) }
            }

            // This collection only ends when the questionary flow completes or the job is
            // cancelled. collectLatest drops the settings read for an older model once a newer one
            // arrives, so a stale model cannot overwrite the state.
            questionaryUseCase().collectLatest { model ->
                if (model == null) {
                    updateState { copy(questionary = State.Empty) }
                } else if(!settingsLocalDataSource.getHideQuestionare(model.id).first()) {
                    updateState { copy(questionary = State.Loaded(model)) }
                } else {
                    updateState { copy(questionary = State.Empty) }
                }
            }
        }
    }

    fun closeQuestionary(questionary: QuestionaryModel) {
        // This blocks the calling thread until the hide flag is stored, then removes the
        // questionary from the screen state.
        runBlocking {
            // Stored by questionary id, so the next fetch that reads this flag for the same id
            // hides it.
            settingsLocalDataSource.setHideQuestionare(questionary.id)
        }
        // Needed because the running collection in fetchData read the flag before it was stored
        // and will not react to this change on its own.
        updateState { copy(questionary = State.Empty) }
    }

    fun logHeroViewEvent() {
        // With no loaded hero, every hero-derived field below is null, but the event is still sent
        // with its fixed type and position.
        val hero = screenState.hero.data

        val heroItem = ItemMetadata(
            false,
            content = ContentMetadata(
                hero?.actionButtonHomepage?.id ?: hero?.id,
                false,
                title = hero?.title,
                type = "hero-image",
                position = 1,
                show = hero?.let { data ->
                    ContentMetadata.Show(
                        id = when (data) {
                            is HomepageHero.Show -> data.id
                            is HomepageHero.Episode -> data.parentShow.id.value
                            is HomepageHero.LiveBroadcast -> data.id
                        },
                        title = when (data) {
                            is HomepageHero.Show -> data.title
                            is HomepageHero.Episode -> data.parentShow.title
                            is HomepageHero.LiveBroadcast -> data.title
                        },
                    )
                },
            ),
        )

        // Logged as a VIEW interaction at position 1 of the list titled Hero.
        analyticsService.logEvent(
            ItemInteractionEvent(
                itemMetadata = heroItem,
                listMetadata = ListMetadata(
                    title = "Hero",
                    position = 1,
                ),
                type = ItemInteractionType.VIEW,
            ),
        )
    }

    /**
     * Builds the same hero metadata as logHeroViewEvent but sends it as a show-play event, which
     * takes no interaction type.
     */
    fun logShowPlayEvent() {
        val hero = screenState.hero.data

        val heroItem = ItemMetadata(
            false,
            content = ContentMetadata(
                hero?.actionButtonHomepage?.id ?: hero?.id,
                false,
                title = hero?.title,
                type = "hero-image",
                position = 1,
                show = hero?.let { data ->
                    ContentMetadata.Show(
                        id = when (data) {
                            is HomepageHero.Show -> data.id
                            is HomepageHero.Episode -> data.parentShow.id.value
                            is HomepageHero.LiveBroadcast -> data.id
                        },
                        title = when (data) {
                            is HomepageHero.Show -> data.title
                            is HomepageHero.Episode -> data.parentShow.title
                            is HomepageHero.LiveBroadcast -> data.title
                        },
                    )
                },
            ),
        )

        analyticsService.logEvent(
            ItemShowPlayEvent(
                itemMetadata = heroItem,
                listMetadata = ListMetadata(
                    title = "Hero",
                    position = 1,
                ),
            ),
        )
    }
}
