/*
 * Callbacks through which the login screen passes user actions to its host.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login

interface LoginNavigation {
    fun onLoginClick()
    fun onRegistrationClick()
    fun onNavigateBack()
    fun onOpenBrowser(url: String)
}
