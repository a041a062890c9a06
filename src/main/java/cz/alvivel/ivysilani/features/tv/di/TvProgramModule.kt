/*
 * Registers the TV program feature's dependencies with Koin: an API-backed data source and a
 * repository as app-wide singletons, three use cases built fresh on each request, and two view
 * models. Each get() is resolved by the constructor parameter's type, from this module or other
 * loaded modules.
 */
package cz.alvivel.ivysilani.features.tv.di

import cz.alvivel.ivysilani.features.tv.data.TvProgramDataSource
import cz.alvivel.ivysilani.features.tv.data.TvProgramRepositoryImpl
import cz.alvivel.ivysilani.features.tv.data.api.TvProgramApiDataSource
import cz.alvivel.ivysilani.features.tv.domain.GetTabletTvProgramUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTabletTvProgramUseCaseImpl
import cz.alvivel.ivysilani.features.tv.domain.GetTvChannelsUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTvChannelsUseCaseImpl
import cz.alvivel.ivysilani.features.tv.domain.GetTvProgramUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTvProgramUseCaseImpl
import cz.alvivel.ivysilani.features.tv.domain.TvProgramRepository
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramViewModel
import cz.alvivel.ivysilani.features.tv.presentation.tablet.TvProgramTabletViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val tvProgramModule = module {
    // A single is created once and shared; binding it to the interface type lets consumers request
    // TvProgramDataSource instead of the API class.
    single<TvProgramDataSource> { TvProgramApiDataSource(get()) }
    single<TvProgramRepository> { TvProgramRepositoryImpl(get(), get()) }

    // factory builds a new use case instance every time one is resolved.
    factory<GetTvChannelsUseCase> { GetTvChannelsUseCaseImpl(get()) }
    factory<GetTvProgramUseCase> { GetTvProgramUseCaseImpl(get()) }
    factory<GetTabletTvProgramUseCase> { GetTabletTvProgramUseCaseImpl(get()) }

    // The analytics argument names its type explicitly; the other two are inferred from the
    // constructor. viewModel ties each instance to its Android ViewModel owner's lifecycle.
    viewModel { TvProgramViewModel(get(), get(), get<AnalyticsService>()) }
    viewModel { TvProgramTabletViewModel(get(), get(), get<AnalyticsService>()) }
}
