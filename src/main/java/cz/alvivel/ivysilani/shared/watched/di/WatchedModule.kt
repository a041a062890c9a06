/*
 * Registers the watched-content dependencies with Koin: the token repository, user helper, API
 * data source and repository as single shared instances, and each use case as a factory. Every
 * get() is resolved by its expected type from the Koin graph when the definition is first created,
 * so each of those types must be declared in a loaded module.
 */
package cz.alvivel.ivysilani.shared.watched.di

import cz.alvivel.ivysilani.features.settings.data.UserTokenRepositoryImpl
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.watched.WatchedContentRemoteDataSource
import cz.alvivel.ivysilani.shared.watched.api.WatchedContentApiDataSource
import cz.alvivel.ivysilani.shared.watched.data.WatchedContentRepositoryImpl
import cz.alvivel.ivysilani.shared.watched.domain.GetWatchedPositionByPlaylistEntryIdUseCase
import cz.alvivel.ivysilani.shared.watched.domain.GetWatchedPositionByPlaylistEntryIdUseCaseImpl
import cz.alvivel.ivysilani.shared.watched.domain.RemoveWatchedContentUseCase
import cz.alvivel.ivysilani.shared.watched.domain.RemoveWatchedContentUseCaseImpl
import cz.alvivel.ivysilani.shared.watched.domain.SaveContentToWatchedUseCase
import cz.alvivel.ivysilani.shared.watched.domain.SaveContentToWatchedUseCaseImpl
import cz.alvivel.ivysilani.shared.watched.domain.WatchedContentRepository
import cz.alvivel.ivysilani.utils.UserInformationHelper
import org.koin.dsl.module

val watchedModule = module {
    single<UserTokenRepository> { UserTokenRepositoryImpl(get(), get(), get()) }
    // The expression refers to an existing object, so this hands out that object rather than
    // constructing anything.
    single<UserInformationHelper> { UserInformationHelper }
    single<WatchedContentApiDataSource> { WatchedContentApiDataSource(get()) }
    // This is a separate definition, so the instance injected as WatchedContentRemoteDataSource is
    // not the one injected as WatchedContentApiDataSource.
    single<WatchedContentRemoteDataSource> { WatchedContentApiDataSource(get()) }
    single<WatchedContentRepository> { WatchedContentRepositoryImpl(get(), get(), get(), get(), get()) }
    
    // Factories build a new use case on every injection, while singles reuse one instance.
    factory<SaveContentToWatchedUseCase> { SaveContentToWatchedUseCaseImpl(get()) }
    factory<GetWatchedPositionByPlaylistEntryIdUseCase> { GetWatchedPositionByPlaylistEntryIdUseCaseImpl(get()) }
    factory<RemoveWatchedContentUseCase> { RemoveWatchedContentUseCaseImpl(get()) }
}
