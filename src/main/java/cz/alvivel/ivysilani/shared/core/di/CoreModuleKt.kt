/*
 * Declares a Koin module that maps core services, settings use cases and the main view model to
 * their implementations. A factory binding builds a new object on every lookup, while a single
 * binding is created once and then shared. Each get() resolves one constructor argument by its
 * type when the object is built, so the order of declarations inside the block does not matter.
 * The module works only after Koin has been started with an Android context.
 */
package cz.alvivel.ivysilani.shared.core.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetUserInformationUseCaseImpl
import cz.alvivel.ivysilani.shared.core.data.api.ApiXmlParser
import cz.alvivel.ivysilani.shared.core.data.api.ApiXmlParserImpl
import cz.alvivel.ivysilani.shared.core.domain.IncreaseAppLaunchCounterUseCase
import cz.alvivel.ivysilani.shared.core.domain.IncreaseAppLaunchCounterUseCaseImpl
import cz.alvivel.ivysilani.shared.core.utils.DarkModeHandler
import cz.alvivel.ivysilani.shared.core.utils.DarkModeHandlerImpl
import cz.alvivel.ivysilani.shared.core.utils.RatingHelper
import cz.alvivel.ivysilani.shared.core.utils.RatingHelperImpl
import cz.alvivel.ivysilani.shared.data.UserSettingsDataSource
import cz.alvivel.ivysilani.shared.data.UserSettingsRepositoryImpl
import cz.alvivel.ivysilani.shared.domain.UserSettingsRepository
import cz.alvivel.ivysilani.shared.domain.usecase.GetOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.GetOnlyPlayableOptionUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.GetRemoteConfigForceUpdateFlowUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.GetRemoteConfigForceUpdateFlowUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.SaveOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.SaveOnlyPlayableOptionUseCaseImpl
import cz.alvivel.ivysilani.shared.networking.ConnectivityObserver
import cz.alvivel.ivysilani.shared.networking.NetworkConnectivityObserver
import cz.alvivel.ivysilani.shared.notifications.NotificationsProvider
import cz.alvivel.ivysilani.shared.notifications.NotificationsProviderImpl
import cz.alvivel.ivysilani.utils.AppUuidProvider
import cz.alvivel.ivysilani.utils.CrashlyticsTree
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val coreModule = module {
    // getInstance returns the process-wide Crashlytics object, so this factory hands out the same
    // instance each time even though it is not declared single.
    factory<FirebaseCrashlytics> { FirebaseCrashlytics.getInstance() }
    factory { CrashlyticsTree(get()) }
    factory<ApiXmlParser> { ApiXmlParserImpl() }
    factory<DarkModeHandler> { DarkModeHandlerImpl(get()) }
    // androidContext() fails if Koin was started without an Android context, so this binding and
    // the other context-based ones depend on that setup.
    single<RatingHelper> { RatingHelperImpl(androidContext()) }
    single<ConnectivityObserver> { NetworkConnectivityObserver(androidContext()) }

    // Single, so every consumer that asks for UserSettingsRepository shares one instance.
    single<UserSettingsRepository> { UserSettingsRepositoryImpl(get()) }
    single { UserSettingsDataSource(androidContext()) }

    factory<IncreaseAppLaunchCounterUseCase> { IncreaseAppLaunchCounterUseCaseImpl(get()) }
    factory<GetOnlyPlayableOptionUseCase> { GetOnlyPlayableOptionUseCaseImpl(get()) }
    factory<SaveOnlyPlayableOptionUseCase> { SaveOnlyPlayableOptionUseCaseImpl(get()) }
    factory<GetUserInformationUseCase> { GetUserInformationUseCaseImpl(get()) }
    factory<GetRemoteConfigForceUpdateFlowUseCase> { GetRemoteConfigForceUpdateFlowUseCaseImpl(get()) }

    factory<NotificationsProvider> { NotificationsProviderImpl(get()) }

    // viewModel ties the instance to the lifecycle of the owner that requests it, rather than
    // building a new object on every get(). Its six arguments are each resolved by type, so any
    // new constructor parameter needs a matching binding.
    viewModel {
        MainViewModel(get(), get(), get(), get(), get(), get())
    }

    single {
        AppUuidProvider(androidContext())
    }
}
