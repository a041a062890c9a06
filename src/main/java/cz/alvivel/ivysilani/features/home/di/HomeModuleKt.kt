/*
 * Declares the Koin module for the home feature. One API-backed data source and one repository are
 * created once and shared. Paging sources and use cases are built again on each request and pull
 * those shared instances by type. The two view models sit at the end of that chain.
 */
package cz.alvivel.ivysilani.features.home.di

import cz.alvivel.ivysilani.features.home.data.HomepageDataSource
import cz.alvivel.ivysilani.features.home.data.HomepageRepositoryImpl
import cz.alvivel.ivysilani.features.home.data.api.HomepageApiDataSource
import cz.alvivel.ivysilani.features.home.domain.GetHomepageBlockItemsUseCase
import cz.alvivel.ivysilani.features.home.domain.GetHomepageBlockItemsUseCaseImpl
import cz.alvivel.ivysilani.features.home.domain.GetHomepageContentBlocksUseCase
import cz.alvivel.ivysilani.features.home.domain.GetHomepageContentBlocksUseCaseImpl
import cz.alvivel.ivysilani.features.home.domain.GetHomepageHeroUseCase
import cz.alvivel.ivysilani.features.home.domain.GetHomepageHeroUseCaseImpl
import cz.alvivel.ivysilani.features.home.domain.GetQuestionaryUseCase
import cz.alvivel.ivysilani.features.home.domain.GetQuestionaryUseCaseImpl
import cz.alvivel.ivysilani.features.home.domain.HomepageBlockItemsPagingSource
import cz.alvivel.ivysilani.features.home.domain.HomepageBlocksPagingSource
import cz.alvivel.ivysilani.features.home.domain.HomepageRepository
import cz.alvivel.ivysilani.features.home.presentation.HomeViewModel
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.HomeBlockDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val homeModule = module {

    // Registered as single, so the repository below and every later consumer share this one
    // instance for the lifetime of the Koin context.
    single<HomepageDataSource> { HomepageApiDataSource(get()) }
    single<HomepageRepository> {
        HomepageRepositoryImpl(
                dataSource = get()
        )
    }

    // Registered as factory, so each get() yields a fresh paging source rather than reusing one.
    factory { HomepageBlocksPagingSource(get()) }
    // This definition must be resolved with parametersOf carrying the block id, as the detail view
    // model below does; the id is bound at that moment.
    factory { (homepageBlockId: String) -> HomepageBlockItemsPagingSource(homepageBlockId, get()) }

    factory<GetHomepageHeroUseCase> { GetHomepageHeroUseCaseImpl(homepageRepository = get()) }
    factory<GetHomepageContentBlocksUseCase> { GetHomepageContentBlocksUseCaseImpl(homepageRepository = get()) }
    factory<GetHomepageBlockItemsUseCase> { GetHomepageBlockItemsUseCaseImpl(homepageRepository = get()) }
    factory<GetQuestionaryUseCase> { GetQuestionaryUseCaseImpl(get()) }

    // Arguments are resolved by type in constructor order. The second is a lambda, so that
    // dependency is looked up anew on every call instead of once here.
    viewModel { HomeViewModel(get(), { get() }, get(), get(), get())}
    // The three parameters are read by position, so callers must pass blockId, title and subtitle
    // in that order. Only blockId is forwarded, to build the block's own paging sources.
    viewModel { (blockId: String, title: String, subtitle: String?) ->
        HomeBlockDetailViewModel(
                title = title,
                subtitle = subtitle,
                homepageBlockItemsPagingSourceFactory = { get { parametersOf(blockId) } }
        )
    }
}
