/*
 * Registers the video bonuses chain with Koin: an API data source built on the shared Apollo
 * client, a repository over that source, and two use cases over the repository.
 */
package cz.alvivel.ivysilani.shared.videobonuses.di

import cz.alvivel.ivysilani.shared.videobonuses.data.VideoBonusesDataSource
import cz.alvivel.ivysilani.shared.videobonuses.data.VideoBonusesRepositoryImpl
import cz.alvivel.ivysilani.shared.videobonuses.data.api.VideoBonusesApiDataSource
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusDetailUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusDetailUseCaseImpl
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusesUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusesUseCaseImpl
import cz.alvivel.ivysilani.shared.videobonuses.domain.VideoBonusesRepository
import org.koin.dsl.module

val videoBonusesModule = module {
    // single keeps one data source and one repository for the whole container.
    single<VideoBonusesDataSource> { VideoBonusesApiDataSource(apolloClient = get()) }
    single<VideoBonusesRepository> { VideoBonusesRepositoryImpl(dataSource = get()) }

    // factory makes a new use case on each injection, and all of them share that one repository.
    factory<GetVideoBonusesUseCase> { GetVideoBonusesUseCaseImpl(videoBonusesRepository = get()) }
    factory<GetVideoBonusDetailUseCase> { GetVideoBonusDetailUseCaseImpl(videoBonusesRepository = get()) }
}
