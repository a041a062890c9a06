/*
 * Callback the web view screen uses to ask its host to leave it.
 */
package cz.alvivel.ivysilani.shared.webview.presentation

interface WebViewNavigation {
    fun onNavigateBack()
}
