package cz.alvivel.ivysilani

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import cz.alvivel.ivysilani.features.categories.di.categoriesModule
import cz.alvivel.ivysilani.features.episode.di.episodeModule
import cz.alvivel.ivysilani.features.forceupdate.di.forceUpdateModule
import cz.alvivel.ivysilani.features.home.di.homeModule
import cz.alvivel.ivysilani.features.my.di.myModule
import cz.alvivel.ivysilani.features.search.di.searchModule
import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.features.settings.di.settingsModule
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetUserInformationUseCase
import cz.alvivel.ivysilani.features.show.di.showModule
import cz.alvivel.ivysilani.features.tv.di.tvProgramModule
import cz.alvivel.ivysilani.shared.analytics.di.analyticsModule
import cz.alvivel.ivysilani.shared.analytics.di.cookiesModule
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.events.AppOpenUserPropertiesResolver
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.di.coreModule
import cz.alvivel.ivysilani.shared.core.domain.IncreaseAppLaunchCounterUseCase
import cz.alvivel.ivysilani.shared.core.utils.DarkModeHandler
import cz.alvivel.ivysilani.shared.core.utils.isDebug
import cz.alvivel.ivysilani.shared.domain.model.DeviceInformation
import cz.alvivel.ivysilani.shared.favorites.di.favoritesModule
import cz.alvivel.ivysilani.shared.networking.di.networkingModule
import cz.alvivel.ivysilani.shared.player.di.playerModule
import cz.alvivel.ivysilani.shared.relatedshows.di.relatedShowsModule
import cz.alvivel.ivysilani.shared.videobonuses.di.videoBonusesModule
import cz.alvivel.ivysilani.shared.watched.di.watchedModule
import cz.alvivel.ivysilani.utils.CrashlyticsTree
import cz.alvivel.ivysilani.utils.TaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * Application entry point and Coil image-loader factory. Coil asks newImageLoader for its shared
 * loader, and onCreate wires up dependency injection, logging, dark mode, the launch counter and
 * the process lifecycle callbacks.
 */
class App: Application(), ImageLoaderFactory {

    /**
     * The by inject() delegates are resolved on first access, not at construction. None of these
     * fields may be read before setupKoin has run startKoin in onCreate.
     */
    private val settingsStreamsUseCase: GetSettingsStreamsUseCase by inject()
    private val userInformationUseCase: GetUserInformationUseCase by inject()
    private val logAnalyticsUserPropertiesUseCase: LogAnalyticsUserPropertiesUseCase by inject()
    private val analyticsService: AnalyticsService by inject()
    private val remoteConfigurationSource: RemoteConfigurationSource by inject()
    private val darkModeHandler: DarkModeHandler by inject()
    private val increaseAppLaunchCounterUseCase: IncreaseAppLaunchCounterUseCase by inject()

    /**
     * Order matters here. setupKoin must come before setupLogging, setupDarkMode and
     * increaseLaunchCounter, because all three resolve objects from Koin.
     */
    override fun onCreate() {
        super.onCreate()
        TaskManager.closeOtherTasks(this, false)
        setupKoin()
        setupLogging()
        setupDarkMode()
        increaseLaunchCounter()

        // ProcessLifecycleOwner reports the whole app rather than a single activity. So onStart
        // and onResume fire each time the app comes to the foreground. The delegate leaves onStop
        // at its empty default.
        ProcessLifecycleOwner.get().lifecycle.addObserver(

        AppLifecycleListener(

            object : AppLifecycleListenerDelegate {
            // Remote configuration is fetched again on every return to the foreground, not only at
            // launch.
            override fun onResume() {
                fetchRemoteConfig()
            }
            override fun onStart() {
                logAppOpen()
            }
        })
        )
    }

    /**
     * Runs inside the lifecycle callback and blocks the calling thread until the dark-mode value
     * is read and the user properties are submitted. Dispatchers.IO only moves the work off that
     * thread while it waits.
     */
    private fun logAppOpen(){
        runBlocking(Dispatchers.IO) {
            // first() takes the current dark-mode setting and suspends until the stream emits at
            // least once.
            val darkMode = settingsStreamsUseCase().darkModeStream.first()
            AppOpenUserPropertiesResolver(
                this@App.applicationContext,
                darkMode,
                analyticsService,
                userInformationUseCase,
                logAnalyticsUserPropertiesUseCase
            ).submit()
        }
    }

    private fun fetchRemoteConfig(){
        remoteConfigurationSource.makeFetch()
    }

    /**
     * The modules are listed in a fixed order. With allowOverride(true), a later definition of the
     * same type replaces an earlier one instead of failing at startup.
     */
    private fun setupKoin() {
        startKoin {
            androidContext(this@App)

            modules(
                analyticsModule, categoriesModule, coreModule,
                episodeModule, favoritesModule, homeModule, myModule,
                networkingModule, playerModule, relatedShowsModule, searchModule,
                settingsModule, showModule, tvProgramModule, videoBonusesModule,
                watchedModule, forceUpdateModule, cookiesModule
            )
            allowOverride(true)
        }
    }

    private fun setupLogging() {
        // Debug builds log through the standard DebugTree. Other builds get CrashlyticsTree from
        // Koin, so Koin must already be started.
        if (isDebug()) Timber.plant(Timber.DebugTree())
        else Timber.plant(getDefaultScope().get<CrashlyticsTree>())
    }

    private fun setupDarkMode(){
        // Blocks onCreate until the stored dark-mode option is applied, so the option is in place
        // before any activity is created.
        runBlocking {
            darkModeHandler.applyCurrentDarkModeOption()
        }
    }

    private fun increaseLaunchCounter(){
       // Also blocking, so the counter is updated before onCreate returns.
       runBlocking { increaseAppLaunchCounterUseCase() }
    }

    /**
     * Adding SvgDecoder.Factory lets the shared loader decode SVG images alongside Coil's built-in
     * formats.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * Forwards only the start, stop and resume lifecycle events to the delegate. Create, pause and
     * destroy are not passed on.
     */
    class AppLifecycleListener(val delegate: AppLifecycleListenerDelegate):
        DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            delegate.onStart()
        }

        override fun onStop(owner: LifecycleOwner) {
            delegate.onStop()
        }

        override fun onResume(owner: LifecycleOwner) {
            delegate.onResume()
        }
    }

    /**
     * The default empty bodies let an implementer override only the callbacks it needs, as the
     * listener in onCreate does.
     */
    interface AppLifecycleListenerDelegate {

        fun onResume() {}
        fun onStart(){}
        fun onStop(){}
    }
}

/**
 * A mutable top-level value that starts as a default DeviceInformation. Any code in the app can
 * read or replace it.
 */
var deviceInformation: DeviceInformation = DeviceInformation()
