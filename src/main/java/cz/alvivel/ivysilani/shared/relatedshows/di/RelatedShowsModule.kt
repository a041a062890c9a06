/*
 * Koin wiring for related shows. The API data source and the repository are single shared
 * instances, while the use case is created anew each time it is requested.
 */
package cz.alvivel.ivysilani.shared.relatedshows.di

import cz.alvivel.ivysilani.shared.relatedshows.data.RelatedShowsDataSource
import cz.alvivel.ivysilani.shared.relatedshows.data.RelatedShowsRepositoryImpl
import cz.alvivel.ivysilani.shared.relatedshows.data.api.RelatedShowsApiDataSource
import cz.alvivel.ivysilani.shared.relatedshows.domain.GetRelatedShowsUseCase
import cz.alvivel.ivysilani.shared.relatedshows.domain.GetRelatedShowsUseCaseImpl
import cz.alvivel.ivysilani.shared.relatedshows.domain.RelatedShowsRepository
import org.koin.dsl.module

val relatedShowsModule = module {
    // The ApolloClient is resolved from the container. Changing this binding changes the source
    // the repository reads from.
    single<RelatedShowsDataSource> { RelatedShowsApiDataSource(apolloClient = get()) }
    single<RelatedShowsRepository> { RelatedShowsRepositoryImpl(dataSource = get()) }

    factory<GetRelatedShowsUseCase> { GetRelatedShowsUseCaseImpl(relatedShowsRepository = get()) }
}
