/*
 * Koin module that builds the episode feature's object graph. Episodes come from the API data
 * source, go through the repository, and reach the use cases, which the view models use. The data
 * source and repository are shared singletons. Use cases are created fresh for each injection.
 * Both view models are built with runtime parameters that the caller supplies when it requests
 * them.
 */
package cz.alvivel.ivysilani.features.episode.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.episode.data.EpisodeDataSource
import cz.alvivel.ivysilani.features.episode.data.api.EpisodeApiDataSource
import cz.alvivel.ivysilani.features.episode.data.EpisodeRepositoryImpl
import cz.alvivel.ivysilani.features.episode.domain.EpisodeRepository
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetEpisodeUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetEpisodeUseCaseImpl
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetNextEpisodeIdUseCaseImpl
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetNextEpisodeUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetRelatedEpisodesUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetRelatedEpisodesUseCaseImpl
import cz.alvivel.ivysilani.features.episode.domain.usecase.IsShowFavoriteUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.IsShowFavoriteUseCaseImpl
import cz.alvivel.ivysilani.features.episode.presentation.EpisodeViewModel
import cz.alvivel.ivysilani.features.episode.presentation.reportissue.ReportIssueEpisodeViewModel
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromRemoteFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromRemoteFavoritesUseCaseImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val episodeModule = module {
    // single keeps one instance for the container's lifetime, so every consumer of
    // EpisodeRepository sees the same data source. Each get() is resolved by the constructor
    // parameter's type.
    single<EpisodeDataSource> { EpisodeApiDataSource(get()) }
    single<EpisodeRepository> { EpisodeRepositoryImpl(get()) }
    // factory builds a new use case each time one is injected, so instances are never shared
    // between view models.
    factory<GetEpisodeUseCase> { GetEpisodeUseCaseImpl(get()) }
    factory<GetRelatedEpisodesUseCase> { GetRelatedEpisodesUseCaseImpl(get()) }
    factory<GetNextEpisodeUseCase> { GetNextEpisodeIdUseCaseImpl(get()) }
    factory<IsShowFavoriteUseCase> { IsShowFavoriteUseCaseImpl(get()) }
    // Both get() calls are inferred from the constructor's two parameter types. Either type must
    // be declared in some loaded module, or creation fails at runtime.
    factory<RemoveShowFromRemoteFavoritesUseCase> { RemoveShowFromRemoteFavoritesUseCaseImpl(get(), get()) }

    // The destructured parameters must be passed by the caller in this order, SavedStateHandle
    // then InputData. Every other argument is resolved from the container by type.
    viewModel { (savedStateHandle: SavedStateHandle, id: EpisodeViewModel.InputData) ->
        EpisodeViewModel(
            savedStateHandle,
            id,
            get(), // GetEpisodeUseCase
            get(), // IsShowFavoriteUseCase
            get(), // GetRelatedShowsUseCase
            get(), // GetRelatedEpisodesUseCase
            get(), // GetVideoBonusDetailUseCase
            get(), // GetVideoBonusesUseCase
            get(), // AddShowToFavoritesUseCase
            get(), // RemoveShowFromRemoteFavoritesUseCase
            get(), // SaveOnlyPlayableOptionUseCase
            get(), // GetOnlyPlayableOptionUseCase
            get(), // ReportIssueUseCase
            get(), // ReportIssueMessageComposer
            get() // AnalyticsService
        )
    }

    // Here the id is received second but passed last to the constructor.
    viewModel { (savedStateHandle: SavedStateHandle, id: EpisodeId) ->
        ReportIssueEpisodeViewModel(
            savedStateHandle, get(), get(), get(), id
        )
    }
}
