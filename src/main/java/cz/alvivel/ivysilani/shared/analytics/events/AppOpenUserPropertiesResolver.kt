/*
 * Builds the app_open event and, on submit, records device user properties before logging it.
 * submit derives the color scheme from the dark-mode preference and current UI mode, the
 * connection type from the active network, and the DRM version from the Widevine helper. It sets
 * those three properties, logs the event itself, then collects user information asynchronously and
 * logs its properties.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import android.content.Context
import android.content.res.Configuration
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetUserInformationUseCase
import cz.alvivel.ivysilani.player.analytics.WidevineAnalyticsHelper
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.properties.ColorSchemeUserProperty
import cz.alvivel.ivysilani.shared.analytics.properties.ConnectionTypeUserProperty
import cz.alvivel.ivysilani.shared.analytics.properties.DrmVersionUserProperty
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The resolver is itself the logged event; its parameters hold only the common interaction flag,
 * false here, plus any view parameters.
 */
data class AppOpenUserPropertiesResolver(
    val context: Context,
    val darkModePreference: DarkMode,
    val analyticsService: AnalyticsService,
    val getUserInformationUseCase: GetUserInformationUseCase,
    val logAnalyticsUserPropertiesUseCase: LogAnalyticsUserPropertiesUseCase
) : AnalyticsEvent("app_open", false) {

    fun submit() {
        var colorSchemeString = darkModePreference.analyticsValue
        // With the SYSTEM preference a suffix follows the current night mode, so night mode on
        // gives the SYSTEM value plus -dark; an undefined night mode adds nothing.
        if (darkModePreference == DarkMode.SYSTEM) {
            colorSchemeString += when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> "-dark"
                Configuration.UI_MODE_NIGHT_NO -> "-light"
                else -> ""
            }
        }
        val connectionTypeString = getNetworkConnectionTypeString()
        // DRM lookup failures never abort submit: each is logged as an exception and turned into a
        // descriptive string that is sent as the property value instead.
        val drmVersionString = try {
            WidevineAnalyticsHelper.getDrmVersion()
        } catch (e: MediaDrm.MediaDrmStateException) {
            analyticsService.logException(e)
            // MediaDrmStateException.errorCode is only available from API 31 (S), so older devices
            // report just the diagnostic info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                "MediaDrmStateException ${e.diagnosticInfo} errorCode: ${e.errorCode}"
            else "MediaDrmStateException ${e.diagnosticInfo}"
        } catch (e: UnsupportedSchemeException) {
            analyticsService.logException(e)
            "UnsupportedSchemeException ${e.localizedMessage}"
        } catch (e: Exception) {
            analyticsService.logException(e)
            "GeneralDrmException ${e.localizedMessage}"
        }
        analyticsService.setUserProperty(ConnectionTypeUserProperty(connectionTypeString))
        analyticsService.setUserProperty(ColorSchemeUserProperty(colorSchemeString))
        analyticsService.setUserProperty(DrmVersionUserProperty(drmVersionString))
        analyticsService.logEvent(this)

        // submit returns without waiting; the launched coroutine logs properties for every value
        // the user information flow emits.
        CoroutineScope(Dispatchers.IO).launch {
            getUserInformationUseCase().collect {
                logAnalyticsUserPropertiesUseCase(it)
            }
        }
    }

    private fun getNetworkConnectionTypeString(): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A missing active network or capabilities result yields other, as do transports besides
        // Wi-Fi and cellular; Wi-Fi is checked first, so a network with both reports wifi.
        val connectionTypeString = when {
            networkCapabilities == null -> "other"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "data"
            else -> "other"
        }
        return connectionTypeString
    }
}
