package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.ManageUserRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSourceImpl
import cz.alvivel.ivysilani.features.settings.data.ReportIssueRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.SettingsLocalDataSource
import cz.alvivel.ivysilani.features.settings.data.SettingsPrefsDataSource
import cz.alvivel.ivysilani.features.settings.data.SettingsRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.SettingsRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.UserRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.api.AuthApiDataSource
import cz.alvivel.ivysilani.features.settings.data.api.SettingsApiDataSource
import cz.alvivel.ivysilani.features.settings.data.api.UserApiDataSource
import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposerImpl
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCaseImpl
import cz.alvivel.ivysilani.shared.data.DeviceDataRepositoryImpl
import cz.alvivel.ivysilani.shared.data.DeviceDataSource
import cz.alvivel.ivysilani.shared.data.api.DeviceDataApi
import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository
import cz.alvivel.ivysilani.utils.Pkce
import cz.alvivel.ivysilani.utils.UserInformationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definitions resolve their get() calls only when first instantiated, so their order in this block
 * does not matter; a missing binding fails at injection time, not at startup.
 */
val settingsModule: Module = module {
    // androidContext() throws unless Koin was started with an Android context.
    single<SettingsLocalDataSource> { SettingsPrefsDataSource(androidContext()) }

    single<SettingsRepository> { SettingsRepositoryImpl(get()) }

    single<SettingsRemoteDataSource> { SettingsApiDataSource(get()) }

    single<UserTokenRepository> {
        UserTokensRepositoryImpl(get())
    }

    factory<UserTokensRemoteDataSource> {
        // Pkce and UserInformationHelper are passed as the Kotlin objects themselves, so the
        // single bindings below never reach this constructor.
        AuthApiDataSource(get(), Pkce, UserInformationHelper)
    }

    // Device data uses the dedicated Apollo client registered under this qualifier
    single<DeviceDataSource> {
        // The qualifier string must exactly match the name the Apollo client was registered under;
        // an unqualified get() would resolve a different binding or fail.
        DeviceDataApi(get(named("device_id_apollo_client")))
    }

    single<DeviceDataRepository> {
        DeviceDataRepositoryImpl(get())
    }

    single<UserRemoteDataSource> {
        UserApiDataSource(get())
    }

    single<ManageUserRepository> {
        ManageUserRepositoryImpl(get())
    }

    // Use cases are factories, so each injection gets a fresh instance, while the repositories and
    // data sources they wrap are shared singletons.
    factory<RegisterUserUseCase> {
        RegisterUserUseCaseImpl(get())
    }
    factory<ResendRegistrationEmailUseCase> {
        ResendRegistrationEmailUseCaseImpl(get())
    }

    factory<SaveSettingsUseCase> { SaveSettingsUseCaseImpl(get()) }

    // Both arguments are resolved by the constructor's parameter types, so each type needs exactly
    // one unqualified binding.
    factory<LogInUseCase> { LogInUseCaseImpl(get(), get()) }

    factory<GetSettingsStreamsUseCase> { GetSettingsStreamsUseCaseImpl(get()) }

    single<ReportIssueRepository> { ReportIssueRepositoryImpl(get()) }

    factory<ReportIssueUseCase> { ReportIssueUseCaseImpl(get()) }

    single<RemoteConfigurationSource> { RemoteConfigurationSourceImpl() }


    factory<ReportIssueMessageComposer> {
        ReportIssueMessageComposerImpl(androidContext())
    }

    // Registering the object lets other definitions obtain it through get(); every lookup yields
    // the same instance.
    single<Pkce> { Pkce }

    single<UserInformationHelper> { UserInformationHelper }

}
