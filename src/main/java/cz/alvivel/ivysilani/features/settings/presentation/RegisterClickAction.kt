/*
 * No-argument callback that forwards each register click to the held navigation object.
 */
package cz.alvivel.ivysilani.features.settings.presentation

/**
 * @see LoginClickAction
 */
internal class RegisterClickAction(
    private val navigation: SettingsNavigation,
) : () -> Unit {
    override fun invoke() = navigation.onRegisterClick()
}
