/*
 * A () -> Unit handler: each call forwards to settingsNavigation.onNavigateBack.
 */
package cz.alvivel.ivysilani.features.settings.presentation

class SettingsScreenBackAction(
    private val settingsNavigation: SettingsNavigation,
) : () -> Unit {

    override fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        settingsNavigation.onNavigateBack()
    }
}
