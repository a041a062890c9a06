/*
 * Registers the search feature's dependencies with Koin. A remote data source and a local data
 * source feed one repository, every search use case gets that repository, and the view model is
 * built from those use cases. The data sources and the repository are singletons, so all use cases
 * share one repository instance. Use cases and the view model are factories, so each request
 * builds a new one.
 */
package cz.alvivel.ivysilani.features.search.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.search.data.SearchLocalDataSource
import cz.alvivel.ivysilani.features.search.data.SearchPrefsDataSource
import cz.alvivel.ivysilani.features.search.data.SearchRemoteDataSource
import cz.alvivel.ivysilani.features.search.data.SearchRepositoryImpl
import cz.alvivel.ivysilani.features.search.data.api.SearchApiDataSource
import cz.alvivel.ivysilani.features.search.domain.SearchRepository
import cz.alvivel.ivysilani.features.search.domain.usecase.DeleteSearchedKeywordsUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.DeleteSearchedKeywordsUseCaseImpl
import cz.alvivel.ivysilani.features.search.domain.usecase.GetLastSearchedKeywordsUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.GetLastSearchedKeywordsUseCaseImpl
import cz.alvivel.ivysilani.features.search.domain.usecase.SaveLastSearchedKeywordUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SaveLastSearchedKeywordUseCaseImpl
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchEpisodesUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchEpisodesUseCaseImpl
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchShowsUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchShowsUseCaseImpl
import cz.alvivel.ivysilani.features.search.presentation.SearchViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.domain.usecase.GetOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.SaveOnlyPlayableOptionUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val searchModule = module {
    single<SearchRemoteDataSource> { SearchApiDataSource(get()) }
    // androidContext() works only if Koin was started with an Android context; otherwise resolving
    // this binding throws.
    single<SearchLocalDataSource> { SearchPrefsDataSource(androidContext()) }
    // Each get() is resolved by the constructor parameter's declared type, so the order of the two
    // calls does not choose which data source goes where.
    single<SearchRepository> { SearchRepositoryImpl(get(), get()) }
    // Factory scope means each injection gets a fresh use case that wraps the same singleton
    // repository.
    factory<SearchShowsUseCase> { SearchShowsUseCaseImpl(get()) }
    factory<SearchEpisodesUseCase> { SearchEpisodesUseCaseImpl(get()) }
    factory<GetLastSearchedKeywordsUseCase> { GetLastSearchedKeywordsUseCaseImpl(get()) }
    factory<SaveLastSearchedKeywordUseCase> { SaveLastSearchedKeywordUseCaseImpl(get()) }
    factory<DeleteSearchedKeywordsUseCase> { DeleteSearchedKeywordsUseCaseImpl(get()) }
    // The caller must pass the SavedStateHandle as a parameter. AnalyticsService and the
    // playable-option use cases are not bound in this module, so another loaded module must
    // provide them or resolution fails.
    factory { (handle: SavedStateHandle) ->
        SearchViewModel(
            savedStateHandle = handle,
            searchShowsUseCase = get(),
            searchEpisodesUseCase = get(),
            getLastSearchedKeywordsUseCase = get(),
            saveLastSearchedKeywordUseCase = get(),
            analyticsService = get<AnalyticsService>(),
            saveOnlyPlayableOptionUseCase = get<SaveOnlyPlayableOptionUseCase>(),
            getOnlyPlayableOptionUseCase = get<GetOnlyPlayableOptionUseCase>(),
            deleteSearchedKeywordsUseCase = get()
        )
    }
}
