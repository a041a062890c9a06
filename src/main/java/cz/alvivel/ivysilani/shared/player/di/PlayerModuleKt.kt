/*
 * Wires the video player's dependency graph for Koin, a dependency injection library. API
 * interfaces are built from qualified Retrofit instances. A data source and repositories are
 * layered on top of them, use cases wrap the repositories, and the player ViewModel takes all of
 * these in. Each get() is resolved by type when its definition is first requested, so the order of
 * declarations inside the block does not matter.
 */
package cz.alvivel.ivysilani.shared.player.di

import cz.alvivel.ivysilani.features.tv.data.TvProgramRepositoryImpl
import cz.alvivel.ivysilani.features.tv.domain.GetCurrentBroadcastUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetCurrentBroadcastUseCaseImpl
import cz.alvivel.ivysilani.features.tv.domain.TvProgramRepository
import cz.alvivel.ivysilani.shared.player.data.PlayerDataSource
import cz.alvivel.ivysilani.shared.player.data.PlayerRepositoryImpl
import cz.alvivel.ivysilani.shared.player.data.api.PlayerApiDataSource
import cz.alvivel.ivysilani.shared.player.data.api.PlayerJsonPlaylistApiDescription
import cz.alvivel.ivysilani.shared.player.data.api.PlayerXmlPlaylistApiDescription
import cz.alvivel.ivysilani.shared.player.domain.GetNewPlayerMediaPlaylistUseCase
import cz.alvivel.ivysilani.shared.player.domain.GetNewPlayerMediaPlaylistUseCaseImpl
import cz.alvivel.ivysilani.shared.player.domain.PlayerRepository
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel
import cz.alvivel.ivysilani.shared.watched.api.WatchedContentApiDescription
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val playerModule = module {
    // A single is one shared instance per Koin context.
    single<PlayerDataSource> {
        PlayerApiDataSource(
            jsonApiDescription = get(),
            moshi = get(),
        )
    }

    // getSettingsStreamsUseCase is also injected into the ViewModel.
    single<PlayerRepository> {
        PlayerRepositoryImpl(
            playerDataSource = get(),
            getSettingsStreamsUseCase = get(),
        )
    }

    single<TvProgramRepository> {
        TvProgramRepositoryImpl(
            dataSource = get(),
            context = get(),
        )
    }

    // UseCases
    factory<GetNewPlayerMediaPlaylistUseCase> { GetNewPlayerMediaPlaylistUseCaseImpl(playerRepository = get()) }
    // A factory creates a new instance on every request instead of sharing one.
    factory<GetCurrentBroadcastUseCase> { GetCurrentBroadcastUseCaseImpl(tvProgramRepository = get()) }

    // API
    single<PlayerJsonPlaylistApiDescription> {
        // Three Retrofit instances are told apart only by their named qualifier. A plain
        // get<Retrofit>() without one would not resolve to any of these registrations.
        get<Retrofit>(named(NetworkingConstants.RETROFIT_JSON))
            .create(PlayerJsonPlaylistApiDescription::class.java)
    }
    // Retrofit.create returns a proxy that turns interface calls into HTTP requests. Built inside
    // a single, that proxy is created once and reused.
    single<PlayerXmlPlaylistApiDescription> {
        get<Retrofit>(named(NetworkingConstants.RETROFIT_XML))
            .create(PlayerXmlPlaylistApiDescription::class.java)
    }
    // The watched-content API uses its own Retrofit qualifier, separate from the two player
    // playlist APIs.
    single<WatchedContentApiDescription> {
        get<Retrofit>(named(NetworkingConstants.RETROFIT_PCM))
            .create(WatchedContentApiDescription::class.java)
    }

    // ViewModels
    viewModel {
        // The viewModel definition ties each instance to the Android ViewModel lifecycle, and
        // savedStateHandle is supplied per instance. Every other parameter must be resolvable by
        // its type, or creation fails at runtime.
        CtPlayerViewModel(
            savedStateHandle = get(),
            getNewPlayerMediaPlaylistUseCase = get(),
            getNextEpisodeUseCase = get(),
            getSettingsStreamsUseCase = get(),
            getEpisodeUseCase = get(),
            getTvProgramUseCase = get(),
            getVideoBonusDetailUseCase = get(),
            saveContentToWatchedUseCase = get(),
            getWatchedPositionByPlaylistEntryIdUseCase = get(),
            removeWatchedContentUseCase = get(),
            getCurrentBroadcastUseCase = get(),
            analyticsService = get(),
            cookieManager = get(),
        )
    }
}
