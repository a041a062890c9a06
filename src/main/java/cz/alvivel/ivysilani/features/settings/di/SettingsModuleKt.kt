/*
 * Declares the Koin module that wires the settings feature: local and remote data sources feed
 * repositories, repositories feed use cases, and use cases feed the settings screens' view models.
 * Each get() call resolves a dependency by the type the constructor expects. A type with no
 * matching definition in any loaded module fails only when that object is first requested.
 * Definitions marked single give one shared instance per Koin container, while factory ones give a
 * new instance on every request; declaration order does not matter because Koin resolves on
 * demand.
 */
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
import cz.alvivel.ivysilani.features.settings.data.UserTokensLocalDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.api.IdentityApiDescription
import cz.alvivel.ivysilani.features.settings.data.api.SettingsApiDataSource
import cz.alvivel.ivysilani.features.settings.data.api.UserActivationApiDescription
import cz.alvivel.ivysilani.features.settings.data.api.UserApiDataSource
import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposerImpl
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.ActivateUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCaseImpl
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCase
import cz.alvivel.ivysilani.shared.data.DeviceDataRepositoryImpl
import cz.alvivel.ivysilani.shared.data.DeviceDataSource
import cz.alvivel.ivysilani.shared.data.api.DeviceDataApi
import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository
import cz.alvivel.ivysilani.utils.Pkce
import cz.alvivel.ivysilani.utils.UserInformationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val settingsModule: Module = module {
    // androidContext() needs the Android context to have been registered when Koin was started;
    // without it, this definition throws on first resolution.
    single<SettingsLocalDataSource> { SettingsPrefsDataSource(androidContext()) }

    single<SettingsRepository> { SettingsRepositoryImpl(get()) }

    single<SettingsRemoteDataSource> { SettingsApiDataSource(get()) }

    // Definitions passed as definition = are lambdas declared under these names, and the type in
    // angle brackets is what callers must request to receive them.
    single<UserTokenRepository>(definition = UserTokenRepositoryDefinition)

    single<UserTokensLocalDataSource>(definition = UserTokensLocalDataSourceDefinition)

    // Unlike the single definitions around it, this is a factory, so each consumer that injects
    // the remote token source receives its own instance.
    factory<UserTokensRemoteDataSource>(definition = UserTokensRemoteDataSourceDefinition)

    single<IdentityApiDescription>(definition = IdentityApiDescriptionDefinition)

    single<UserActivationApiDescription>(definition = UserActivationApiDescriptionDefinition)

    // Device data uses the dedicated Apollo client registered under this qualifier
    single<DeviceDataSource> {
        // If no definition is registered under exactly this qualifier string, resolution fails at
        // runtime when DeviceDataSource is first requested; the unqualified Apollo client is not
        // used as a fallback.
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

    // Use cases are factories, so each injection gets a new short-lived object, while the
    // repositories and data sources above are single and shared.
    factory<RegisterUserUseCase> {
        RegisterUserUseCaseImpl(get())
    }
    factory<ResendRegistrationEmailUseCase> {
        ResendRegistrationEmailUseCaseImpl(get())
    }

    factory<SaveSettingsUseCase> { SaveSettingsUseCaseImpl(get()) }

    // Both arguments are resolved independently by their parameter types, so each one needs its
    // own matching definition.
    factory<LogInUseCase> { LogInUseCaseImpl(get(), get()) }

    factory<GetSettingsStreamsUseCase> { GetSettingsStreamsUseCaseImpl(get()) }

    single<ReportIssueRepository> { ReportIssueRepositoryImpl(get()) }

    factory<ReportIssueUseCase> { ReportIssueUseCaseImpl(get()) }

    // These use cases come from named definition values rather than inline lambdas, but each one
    // still yields a new instance per request.
    factory<ActivateUserUseCase>(definition = ActivateUserUseCaseFactory)
    factory<LogoutUserUseCase>(definition = LogoutUserUseCaseFactory)
    factory<CheckDataForMigrationUseCase>(definition = CheckDataForMigrationUseCaseFactory)
    factory<MigrateDeviceDataToUserUseCase>(definition = MigrateDeviceDataToUserUseCaseFactory)
    factory<DeleteDeviceRelatedDataUseCase>(definition = DeleteDeviceRelatedDataUseCaseFactory)
    factory<DeleteUserAccountUseCase>(definition = DeleteUserAccountUseCaseFactory)
    factory<UpdateUserInformationUseCase>(definition = UpdateUserInformationUseCaseFactory)
    factory<UpdateUserPasswordUseCase>(definition = UpdateUserPasswordUseCaseFactory)

    // Built with no arguments, so it depends on nothing else in the container, and one instance is
    // kept for all consumers.
    single<RemoteConfigurationSource> { RemoteConfigurationSourceImpl() }


    // Needs the Android context, as the prefs source does, and a new composer is created on every
    // request.
    factory<ReportIssueMessageComposer> {
        ReportIssueMessageComposerImpl(androidContext())
    }

    // Pkce and UserInformationHelper are used here as values, so each lambda returns that same
    // object; registering them only makes them injectable and creates nothing new.
    single<Pkce> { Pkce }

    single<UserInformationHelper> { UserInformationHelper }

    // The view models of the settings screens; those that take a SavedStateHandle get it from
    // stateViewModel as parameter 0.
    viewModel(definition = SettingsViewModelFactory)
    // A viewModel definition is tied to the requesting ViewModelStore owner, so a screen keeps the
    // same instance across configuration changes, unlike a factory.
    viewModel(definition = SettingsPlaybackViewModelFactory)
    viewModel(definition = ReportIssueViewModelFactory)
    viewModel(definition = LoginViewModelDefinition)
    viewModel(definition = TvLoginViewModelDefinition)
    viewModel(definition = RegistrationViewModelDefinition)
    viewModel(definition = EmailConfirmationViewModelDefinition)
    viewModel(definition = EditProfileViewModelDefinition)
    viewModel(definition = EditNameViewModelDefinition)
    viewModel(definition = ChangePasswordViewModelDefinition)
    viewModel(definition = DeleteAccountEmailConfirmationViewModelDefinition)
}
