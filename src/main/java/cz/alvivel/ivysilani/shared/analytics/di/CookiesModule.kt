/*
 * Registers the cookie-consent stack with Koin, from device storage and a dedicated Retrofit
 * client up through the repository, use cases, consent manager and settings view model. A request
 * flows from the view model to the single manager, then to the use cases, and from there into the
 * repository and data sources. Each `single` is built lazily once per Koin container and shared
 * afterwards. Each `factory` is rebuilt on every resolution. Declaration order does not matter,
 * because every `get()` is resolved only when its definition is first built.
 */
package cz.alvivel.ivysilani.shared.analytics.di

import cz.alvivel.ivysilani.features.settings.presentation.cookies.CookiesViewModel
import cz.alvivel.ivysilani.shared.cookies.CookieConsentManager
import cz.alvivel.ivysilani.shared.data.CookiesPrefLocalDataSource
import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.data.CookiesRepositoryImpl
import cz.alvivel.ivysilani.shared.data.CookiesRepositoryLocalDataSource
import cz.alvivel.ivysilani.shared.data.api.CookieConsentApiDataSource
import cz.alvivel.ivysilani.shared.data.api.CookieConsentApiDescription
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.AcceptAllCookiesUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.AcceptAllCookiesUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.DeclineAllCookiesUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.DeclineAllCookiesUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetAllCookiesConsentsUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetAllCookiesConsentsUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookieConsentByIdUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookieConsentByIdUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesConsentCompletedUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesConsentCompletedUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesLastSynchronizationSuccessfulUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesLastSynchronizationSuccessfulUseCaseImpl
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.SaveCookieConsentUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.SaveCookieConsentUseCaseImpl
import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SaveCookiesConsentCompletedUseCase
import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SaveCookiesConsentCompletedUseCaseImpl
import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SendCookiesConsentUseCase
import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SendCookiesConsentUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base url of the service that processes cookie consents.
 */
private const val COOKIES_CONSENT_PROCESSOR_URL = "https://cookies-consent.example/"

val cookiesModule =
    module {

        // `androidContext()` throws at resolution unless Koin was started with an Android context.
        single<CookiesRepositoryLocalDataSource> { CookiesPrefLocalDataSource(androidContext()) }

        single<Retrofit>(named("cookies")) {
            // Retrofit rejects a base URL whose path does not end in "/", so the trailing slash on
            // the constant is required. Moshi converts request and response bodies to and from
            // JSON.
            Retrofit.Builder()
                .baseUrl(COOKIES_CONSENT_PROCESSOR_URL)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
        }

        // `create` builds the proxy that implements the API interface; as a single, it is built
        // once.
        single<CookieConsentApiDescription> { get<Retrofit>(named("cookies")).create(CookieConsentApiDescription::class.java) }

        single<CookieConsentApiDataSource> {
            // Each `get()` is resolved by the type of the constructor parameter it fills.
            CookieConsentApiDataSource(
                api = get(),
                cookieRepository = get()
            )
        }

        single<CookiesRepository> { CookiesRepositoryImpl(get()) }

        // This is a factory, but the single manager captures one instance when it is built, so
        // fresh instances reach only other consumers.
        factory<AcceptAllCookiesUseCase> { AcceptAllCookiesUseCaseImpl(get()) }
        factory<DeclineAllCookiesUseCase> { DeclineAllCookiesUseCaseImpl(get()) }
        single<SaveCookiesConsentCompletedUseCase> { SaveCookiesConsentCompletedUseCaseImpl(get()) }
        single<GetCookiesConsentCompletedUseCase> { GetCookiesConsentCompletedUseCaseImpl(get()) }
        // Its three dependencies are resolved by type, in the constructor's parameter order.
        single<SendCookiesConsentUseCase> { SendCookiesConsentUseCaseImpl(get(), get(), get()) }
        single<GetCookiesLastSynchronizationSuccessfulUseCase> { GetCookiesLastSynchronizationSuccessfulUseCaseImpl(get()) }
        factory<GetAllCookiesConsentsUseCase> { GetAllCookiesConsentsUseCaseImpl(get()) }
        factory<SaveCookieConsentUseCase> { SaveCookieConsentUseCaseImpl(get()) }
        single<GetCookieConsentByIdUseCase> { GetCookieConsentByIdUseCaseImpl(get()) }

        single<CookieConsentManager> {
            // `analyticsService` is not declared in this module, so building the manager needs a
            // module that provides it in the same Koin container.
            CookieConsentManager(
                acceptAllCookiesUseCase = get(),
                declineAllCookiesUseCase = get(),
                saveCookiesCompletedUseCase = get(),
                sendCookiesConsentUseCase = get(),
                getCookieConsentByIdUseCase = get(),
                getCookiesConsentCompletedUseCase = get(),
                getCookiesLastSynchronizationSuccessfulUseCase = get(),
                saveCookieConsentUseCase = get(),
                getAllCookiesConsentsUseCase = get(),
                analyticsService = get()
            )
        }

        // A new view model per request; uuidProvider must come from another loaded module.
        factory<CookiesViewModel> {
            // Every view model built here shares the one manager instance, and with it any state
            // the manager keeps.
            CookiesViewModel(
                cookiesManager = get(),
                uuidProvider = get()
            )
        }
    }
