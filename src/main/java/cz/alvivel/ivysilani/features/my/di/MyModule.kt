/*
 * Registers with Koin the objects the "my" screen needs, so that each request for an interface
 * type returns the implementation bound here. The repositories, data source, helper and token
 * repository are `single`, so one instance is shared by everyone who asks, while the use cases are
 * `factory`, so each request gets a new object. The view model block pulls both kinds from the
 * container and passes them into `MyViewModel`. Each untyped `get()` is resolved from the type of
 * the constructor parameter it fills.
 */
package cz.alvivel.ivysilani.features.my.di

import cz.alvivel.ivysilani.features.my.domain.usecase.GetFavoritesShowsUseCase
import cz.alvivel.ivysilani.features.my.domain.usecase.GetFavoritesShowsUseCaseImpl
import cz.alvivel.ivysilani.features.my.domain.usecase.GetRemoteWatchedContentUseCase
import cz.alvivel.ivysilani.features.my.domain.usecase.GetRemoteWatchedContentUseCaseImpl
import cz.alvivel.ivysilani.features.my.presentation.MyViewModel
import cz.alvivel.ivysilani.features.settings.data.UserTokenRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.UserTokensLocalDataSource
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.domain.usecase.ChangeNotificationsGrantUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.ChangeNotificationsGrantUseCaseImpl
import cz.alvivel.ivysilani.shared.favorites.data.FavoriteRemoteDataSource
import cz.alvivel.ivysilani.shared.favorites.data.FavoritesRepositoryImpl
import cz.alvivel.ivysilani.shared.favorites.data.api.FavoriteApiDataSource
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromFavoritesUseCase
import cz.alvivel.ivysilani.shared.notifications.NotificationsProvider
import cz.alvivel.ivysilani.shared.watched.data.WatchedContentRepositoryImpl
import cz.alvivel.ivysilani.shared.watched.domain.RemoveWatchedContentUseCase
import cz.alvivel.ivysilani.shared.watched.domain.WatchedContentRepository
import cz.alvivel.ivysilani.utils.UserInformationHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val myModule = module {
    single<FavoritesRepository> { FavoritesRepositoryImpl(get()) }
    // The five untyped `get()` calls are matched to the constructor's parameters by type, not by
    // position in any list. Because this is a `single`, the repository is built lazily on first
    // request and then reused.
    single<WatchedContentRepository> { WatchedContentRepositoryImpl(get(), get(), get(), get(), get()) }
    single<FavoriteRemoteDataSource> { FavoriteApiDataSource(get()) }

    // With `factory`, each resolution builds a new use case, but the repository injected into it
    // remains the shared single.
    factory<GetFavoritesShowsUseCase> { GetFavoritesShowsUseCaseImpl(get()) }
    factory<GetRemoteWatchedContentUseCase> { GetRemoteWatchedContentUseCaseImpl(get()) }
    factory<ChangeNotificationsGrantUseCase> { ChangeNotificationsGrantUseCaseImpl(get<NotificationsProvider>()) }

    // The registered value is the Kotlin object itself, so this adds no new instance and only
    // makes the object available for injection.
    single<UserInformationHelper> { UserInformationHelper }
    single<UserTokenRepository> {
        UserTokenRepositoryImpl(
            get<UserTokensLocalDataSource>(),
            get<LogAnalyticsUserPropertiesUseCase>(),
            get<AnalyticsService>()
        )
    }

    viewModel {
        // Dependencies are resolved in this order before being passed to the constructor
        val getFavoritesShowsUseCase = get<GetFavoritesShowsUseCase>()
        val removeShowFromFavoritesUseCase = get<RemoveShowFromFavoritesUseCase>()
        val getRemoteWatchedContentUseCase = get<GetRemoteWatchedContentUseCase>()
        val removeWatchedContentUseCase = get<RemoveWatchedContentUseCase>()
        val favoritesRepository = get<FavoritesRepository>()
        val watchedContentRepository = get<WatchedContentRepository>()
        val userInformationHelper = get<UserInformationHelper>()
        val analyticsService = get<AnalyticsService>()
        // Arguments are positional and differ from the resolution order above: for example, the
        // remote watched-content use case is resolved third but passed second. Swapping two
        // arguments of the same type would compile but wire the wrong dependency.
        MyViewModel(
            getFavoritesShowsUseCase,
            getRemoteWatchedContentUseCase,
            removeShowFromFavoritesUseCase,
            removeWatchedContentUseCase,
            userInformationHelper,
            favoritesRepository,
            watchedContentRepository,
            analyticsService
        )
    }
}
