/*
 * Registers the settings feature's object graph with Koin, from HTTP and key-value data sources
 * through repositories and use cases to the view models that sit at the bottom. Koin builds
 * nothing until a type is first requested. Each get() then resolves a constructor argument by its
 * expected type, so declaration order does not matter, but every requested type must be defined in
 * some loaded module. A single definition yields one shared instance per Koin container, while a
 * factory definition yields a new object on every request.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.features.settings.data.SettingsLocalDataSource
import cz.alvivel.ivysilani.features.settings.data.SettingsRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.UserRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensLocalDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.api.IdentityApiDescription
import cz.alvivel.ivysilani.features.settings.data.api.UserActivationApiDescription
import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.ActivateUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCase
import cz.alvivel.ivysilani.features.settings.presentation.SettingsViewModel
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.EditProfileViewModel
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.ChangePasswordViewModel
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.EditNameViewModel
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation.DeleteAccountEmailConfirmationViewModel
import cz.alvivel.ivysilani.features.settings.presentation.login.LoginViewModel
import cz.alvivel.ivysilani.features.settings.presentation.playback.SettingsPlaybackViewModel
import cz.alvivel.ivysilani.features.settings.presentation.registration.RegistrationViewModel
import cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation.EmailConfirmationViewModel
import cz.alvivel.ivysilani.features.settings.presentation.reportissue.ReportIssueViewModel
import cz.alvivel.ivysilani.features.settings.presentation.tvlogin.TvLoginViewModel
import cz.alvivel.ivysilani.shared.data.DeviceDataSource
import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository
import cz.alvivel.ivysilani.utils.Pkce
import cz.alvivel.ivysilani.utils.UserInformationHelper

import org.koin.dsl.module

/**
 * A missing definition for an outside type such as the HTTP client or feature manager is reported
 * only when a definition that needs it is first resolved, not when this module is built.
 */
val settingsModule = module {
    // Bound to the interface, so SettingsRepositoryImpl depends on SettingsRemoteDataSource rather
    // than on the HTTP class.
    single<SettingsRemoteDataSource> {
        SettingsHttpDataSource(
            configurationService = get(),
        )
    }

    single<SettingsLocalDataSource> {
        SettingsKeyValueDataSource(
            secureKeyValueStore = get(),
        )
    }

    // Both settings sources are singletons, so every repository call reads and writes through the
    // same two instances.
    single<SettingsRepository> {
        SettingsRepositoryImpl(
            remoteDataSource = get(),
            localDataSource = get(),
        )
    }

    single<ReportIssueRepository> {
        ReportIssueHttpRepository(
            apiService = get(),
            httpClient = get(),
        )
    }
    // getProperty looks up the Koin property named by configuration.cesIdentityBaseUrl. With no
    // such property and no default given, Koin throws when this singleton is first created.
    single<IdentityApiDescription> {
        CesIdentityService(
            httpClient = get(),
            featureManager = get(),
            baseUrl = getProperty(configuration.cesIdentityBaseUrl),
        )
    }

    // Uses the same lookup pattern as the identity service but with its own property key, so the
    // two services can point at different hosts.
    single<UserActivationApiDescription> {
        CesUserActivationService(
            httpClient = get(),
            featureManager = get(),
            baseUrl = getProperty(configuration.cesUserBaseUrl),
        )
    }

    // get() for identityApi resolves to the CesIdentityService singleton above. The base URL comes
    // from cesBaseUrl, not from a Koin property.
    single<UserTokensRemoteDataSource> {
        UserTokensHttpDataSource(
            httpClient = get(),
            devicesApi = get(),
            identityApi = get(),
            baseUrl = cesBaseUrl,
            featureManager = get(),
            subtitlesHelper = get(),
            dispatcher = get(),
            connectivityHelper = get()
        )
    }

    // Resolving this repository also creates the token key-value and HTTP sources on first use if
    // they do not exist yet.
    single<UserTokenRepository> {
        UserTokenRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    // Each of the three stores is resolved through get() by the type of its constructor parameter.
    single<UserTokensLocalDataSource> {
        UserTokensKeyValueDataSource(
            secureKeyValueStore = get(),
            keyValueStore = get(),
            profilePictureKeyValueStore = get(),
        )
    }

    // Shares the identity API singleton with UserTokensHttpDataSource.
    single<ManageUserRepository> {
        ManageUserRepositoryImpl(
            identityApi = get(),
            remoteDataSource = get()
        )
    }

    single<UserRemoteDataSource> {
        UserHttpDataSource(
            userApi = get()
        )
    }

    // Has no constructor dependencies, so creating it never triggers further lookups.
    single<DeviceDataSource> {
        DeviceKeyValueDataSource()
    }

    single<DeviceDataRepository> {
        DeviceDataRepositoryImpl(
            deviceDataSource = get(),
            saveServiceDataProxy = get(),
            legacyServiceSource = get()
        )
    }

    // The platform value is a fresh Technology() created in place rather than resolved from Koin.
    single<RemoteConfigurationSource> {
        RemoteConfigurationHttpDataSource(
            genericApi = get(),
            hostUrl = cesBaseUrl,
            platform = Technology(),
            userTokenRepository = get()
        )
    }

    // Because this is a factory, each request builds a new composer with its own Platform()
    // instance, while appConfiguration is still resolved by type.
    factory<ReportIssueMessageComposer> {
        ReportIssueMessageComposer(
            appConfiguration = get(),
            platform = Platform()
        )
    }

    // One Pkce instance, holding one SecureRandomProvider created here, is shared by LogInUseCase
    // and RegisterUserUseCase.
    single { Pkce(secureRandomProvider = SecureRandomProvider()) }

    // One helper instance is shared by SettingsViewModel, ReportIssueViewModel,
    // EditProfileViewModel and EditNameViewModel, and all of them read through the same
    // UserTokenRepository.
    single {
        UserInformationHelper(
            userTokenRepository = get()
        )
    }

    // Use cases are factories, so each requester gets its own instance while the repositories
    // beneath it stay shared.
    factory {
        GetSettingsStreamsUseCase(
            settingsRepository = get(),
            deviceTokenUseCase = get(),
            getRemoteConfigurationUseCase = get()
        )
    }

    factory {
        SaveSettingsUseCase(
            settingsRepository = get(),
        )
    }

    factory {
        ReportIssueUseCase(
            reportIssueRepository = get()
        )
    }

    // Receives a new CheckDataForMigrationUseCase but the shared Pkce and token repository
    // singletons.
    factory {
        LogInUseCase(
            userTokenRepository = get(),
            checkDataForMigrationUseCase = get(),
            pkce = get()
        )
    }

    factory {
        RegisterUserUseCase(
            manageUserRepository = get(),
            pkce = get()
        )
    }

    factory {
        ResendRegistrationEmailUseCase(
            manageUserRepository = get()
        )
    }

    factory {
        UpdateUserInformationUseCase(
            manageUserRepository = get()
        )
    }

    factory {
        UpdateUserPasswordUseCase(
            manageUserRepository = get()
        )
    }

    // Both repositories here are singletons, so logout acts on the same token state that
    // LogInUseCase writes.
    factory {
        LogoutUserUseCase(
            userTokenRepository = get(),
            manageUserRepository = get()
        )
    }

    factory {
        CheckDataForMigrationUseCase(
            userTokenRepository = get()
        )
    }

    // Its six dependencies cover tokens, favorites, continue-watching, the watchlist, resume marks
    // and the save service, each resolved by type.
    factory {
        DeleteDeviceRelatedDataUseCase(
            userTokensDataSource = get(),
            favoritesLocalDataSource = get(),
            localContinueWatchingDataSource = get(),
            localWatchlistDataSource = get(),
            resumeMarksLocalDataSource = get(),
            saveServiceRepository = get()
        )
    }

    // Gets its own new DeleteDeviceRelatedDataUseCase from the factory above, so migration reaches
    // device-data cleanup without a further lookup.
    factory {
        MigrateDeviceDataToUserUseCase(
            userTokensDataSource = get(),
            cesFavoritesDataSource = get(),
            localContinueWatchingDataSource = get(),
            localWatchlistDataSource = get(),
            saveServiceRepository = get(),
            deleteDeviceRelatedDataUseCase = get()
        )
    }

    // Builds a new LogoutUserUseCase, which in turn pulls the shared token and user repositories.
    factory {
        DeleteUserAccountUseCase(
            manageUserRepository = get(),
            userTokensDataSource = get(),
            logoutUserUseCase = get(),
        )
    }

    // One request creates a chain of new objects: this use case, a MigrateDeviceDataToUserUseCase,
    // and that use case's DeleteDeviceRelatedDataUseCase.
    factory {
        ActivateUserUseCase(
            manageUserRepository = get(),
            migrateDeviceDataToUserUseCase = get()
        )
    }

    // savedStateHandle comes from it, the parameters passed at the injection call. The caller must
    // supply a SavedStateHandle there, or resolving this view model fails. Every other argument is
    // resolved from the container.
    factory {
        SettingsViewModel(
            getSettingsStreamsUseCase = get(),
            saveSettingsUseCase = get(),
            getDeviceToken = get(),
            deviceTokensLocalDataSource = get(),
            userInformationHelper = get(),
            savedStateHandle = it.get(),
        )
    }

    // View models are factories, so each request returns a new instance, and keeping it alive
    // across configuration changes is up to the caller.
    factory {
        SettingsPlaybackViewModel(
            globalSettingsService = get()
        )
    }

    factory {
        ReportIssueViewModel(
            logService = get(),
            reportIssueUseCase = get(),
            pingFactory = get(),
            reportIssueMessageComposer = get(),
            userInformationHelper = get(),
            featureManager = get(),
        )
    }

    // Requests the same ActivateUserUseCase type as EmailConfirmationViewModel, but each gets its
    // own instance because that use case is a factory.
    factory {
        LoginViewModel(
            logInUseCase = get(),
            loginPageUseCase = get(),
            activateUserUseCase = get()
        )
    }

    // Takes the device token local data source directly rather than going through a repository.
    factory {
        TvLoginViewModel(
            getDeviceTokenUseCase = get(),
            checkUserLogInUseCase = get(),
            deviceTokensLocalDataSource = get()
        )
    }

    factory {
        RegistrationViewModel(
            registerUserUseCase = get()
        )
    }

    // Receives new RegisterUserUseCase, ActivateUserUseCase and ResendRegistrationEmailUseCase
    // instances, while the repository beneath each one is the shared ManageUserRepository
    // singleton.
    factory {
        EmailConfirmationViewModel(
            registerUserUseCase = get(),
            activateUserUseCase = get(),
            resendRegistrationEmailUseCase = get()
        )
    }

    factory {
        EditProfileViewModel(
            userInformationHelper = get()
        )
    }

    // Reaches logout through DeleteUserAccountUseCase, and that whole chain is built fresh for
    // each view model.
    factory {
        DeleteAccountEmailConfirmationViewModel(
            deleteUserAccountUseCase = get()
        )
    }

    // Reads the current name through the shared helper and saves changes through a new
    // UpdateUserInformationUseCase.
    factory {
        EditNameViewModel(
            userInformationHelper = get(),
            updateUserInformationUseCase = get()
        )
    }

    // The password update goes through the shared ManageUserRepository by way of a new use case
    // instance.
    factory {
        ChangePasswordViewModel(
            updateUserPasswordUseCase = get()
        )
    }
}
