package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.ui.views.RegistrationDisclaimer

class ScaffoldContentRegistrationItem(
    private val analyticsService: AnalyticsService,
    private val settingsNavigation: SettingsNavigation,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Shows the registration disclaimer, which can't be closed here. Registration and login
        // taps go to settingsNavigation, and analyticsService is handed through.
        RegistrationDisclaimer(
            closable = false,
            analyticsService = analyticsService,
            onRegistrationClick = RegisterClickAction(settingsNavigation),
            onLoginClick = LoginClickAction(settingsNavigation)
        )
    }
}
