/*
 * Koin module that builds the analytics stack: one shared Analytics wrapping a single
 * Firebase-backed service, plus a use case created anew on each request.
 */
package cz.alvivel.ivysilani.shared.analytics.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.alvivel.ivysilani.shared.analytics.Analytics
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCaseImpl
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.analytics.services.FirebaseAnalyticsService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule = module {

    // As a single, every consumer receives the same Analytics, so its remembered last view event
    // is shared app-wide.
    single<AnalyticsService> {
        Analytics(
            listOf(
                FirebaseAnalyticsService(
                    firebaseAnalytics = FirebaseAnalytics.getInstance(androidContext()),
                    crashlytics = FirebaseCrashlytics.getInstance()
                )
            )
        )
    }

    // get() resolves the AnalyticsService singleton declared above.
    factory<LogAnalyticsUserPropertiesUseCase> { LogAnalyticsUserPropertiesUseCaseImpl(get()) }
}
