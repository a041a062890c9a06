/*
 * Resolves the server base URL from a user setting, falling back to the build-time GraphQL URL
 * when nothing usable is stored.
 */
package cz.alvivel.ivysilani.shared.networking

import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.features.settings.data.SettingsLocalDataSource
import kotlinx.coroutines.flow.firstOrNull

class TestingServerUrlProvider(
    val settings: SettingsLocalDataSource,
) : ServerUrlProvider {
    override suspend fun getServerUrlBase(): String {
        // Takes only the first value the flow emits, or null if it completes without one.
        val fromSettings = settings.customServerUrlBase.firstOrNull()
        // Both null and an empty string fall back to the build-time URL.
        return if (fromSettings.isNullOrEmpty()) {
            BuildConfig.GRAPHQL_SERVER_URL
        } else {
            fromSettings
        }
    }
}
