/*
 * Reads the current dark-mode setting once from the settings streams and maps it to the matching
 * AppCompat night mode, which it then sets as the process-wide default.
 */
package cz.alvivel.ivysilani.shared.core.utils

import androidx.appcompat.app.AppCompatDelegate
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import kotlinx.coroutines.flow.first

internal class DarkModeHandlerImpl(
    private val getSettingsStreamsUseCase: GetSettingsStreamsUseCase
): DarkModeHandler {

    override suspend fun applyCurrentDarkModeOption() {
        val darkModeStream = getSettingsStreamsUseCase().darkModeStream
        // first() suspends until a value arrives and takes only that one, so later setting changes
        // are not applied by this call.
        val darkMode = darkModeStream.first()
        val nightModeCode = darkMode.toNightModeCode()
        AppCompatDelegate.setDefaultNightMode(nightModeCode)
    }

    private fun DarkMode.toNightModeCode(): Int = when (this) {
        DarkMode.ENABLED -> AppCompatDelegate.MODE_NIGHT_YES
        DarkMode.DISABLED -> AppCompatDelegate.MODE_NIGHT_NO
        DarkMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
}
