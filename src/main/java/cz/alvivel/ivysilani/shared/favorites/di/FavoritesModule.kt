/*
 * Wires the favorites feature into Koin, binding each implementation to its interface so callers
 * depend only on the interfaces. Each get() is resolved from the constructor parameter's type.
 */
package cz.alvivel.ivysilani.shared.favorites.di

import cz.alvivel.ivysilani.shared.favorites.data.FavoriteRemoteDataSource
import cz.alvivel.ivysilani.shared.favorites.data.FavoritesRepositoryImpl
import cz.alvivel.ivysilani.shared.favorites.data.api.FavoriteApiDataSource
import cz.alvivel.ivysilani.shared.favorites.domain.AddShowToFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.AddShowToFavoritesUseCaseImpl
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromFavoritesUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val favoritesModule: Module =
    module {
        // data
        single<FavoriteRemoteDataSource> { FavoriteApiDataSource(get()) }
        // Single keeps one repository shared by every consumer. Its get() resolves to the
        // FavoriteRemoteDataSource binding above.
        single<FavoritesRepository> { FavoritesRepositoryImpl(get()) }

        // domain
        factory<AddShowToFavoritesUseCase> { AddShowToFavoritesUseCaseImpl(get(), get()) }
        // Factory creates a new use case instance on every injection rather than caching one.
        factory<RemoveShowFromFavoritesUseCase> { RemoveShowFromFavoritesUseCaseImpl(get()) }
    }
