/*
 * Registers the show feature's dependencies with Koin. Data source and repository are app-wide
 * singletons, the four use cases are rebuilt on each injection, and ShowViewModel combines two
 * caller-supplied parameters with ten dependencies resolved from the graph. Each get() resolves
 * its constructor argument by the declared parameter type.
 */
package cz.alvivel.ivysilani.features.show.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.show.data.ShowDataSource
import cz.alvivel.ivysilani.features.show.data.ShowRepositoryImpl
import cz.alvivel.ivysilani.features.show.data.api.ShowApiDataSource
import cz.alvivel.ivysilani.features.show.domain.ShowRepository
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodeOrderTypeUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodeOrderTypeUseCaseImpl
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodesPreviewUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodesPreviewUseCaseImpl
import cz.alvivel.ivysilani.features.show.domain.usecase.GetShowUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.GetShowUseCaseImpl
import cz.alvivel.ivysilani.features.show.domain.usecase.SaveEpisodeOrderTypeUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.SaveEpisodeOrderTypeUseCaseImpl
import cz.alvivel.ivysilani.features.show.presentation.ShowViewModel
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val showModule = module {
    // single keeps one instance per Koin application, so every consumer of ShowDataSource shares
    // it.
    single<ShowDataSource> { ShowApiDataSource(get()) }
    single<ShowRepository> { ShowRepositoryImpl(get()) }
    // factory builds a fresh use case on every request instead of caching one.
    factory<GetShowUseCase> { GetShowUseCaseImpl(get()) }
    factory<GetEpisodesPreviewUseCase> { GetEpisodesPreviewUseCaseImpl(get()) }
    factory<GetEpisodeOrderTypeUseCase> { GetEpisodeOrderTypeUseCaseImpl(get()) }
    factory<SaveEpisodeOrderTypeUseCase> { SaveEpisodeOrderTypeUseCaseImpl(get()) }
    // The handle and id must be passed through parametersOf in this order, since the lambda
    // destructures them by position. Koin throws at creation if any of the ten other types lacks a
    // definition in a loaded module.
    viewModel { (handle: SavedStateHandle, id: ShowId) ->
        ShowViewModel(
            handle,
            id,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
