package cz.alvivel.ivysilani.features.settings.presentation

/**
 * Forwards a login click to [navigation].
 */
internal class LoginClickAction(
    private val navigation: SettingsNavigation,
) : () -> Unit {
    /**
     * Takes no arguments and differs from RegisterClickAction only in the navigation call.
     */
    override fun invoke() = navigation.onLoginClick()
}
