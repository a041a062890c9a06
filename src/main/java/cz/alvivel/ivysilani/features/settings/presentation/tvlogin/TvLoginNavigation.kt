/*
 * Callbacks the TV login screen uses to go back or open a URL.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin

interface TvLoginNavigation {

    fun onNavigateBack()

    fun onOpenBrowser(url: String)

}
