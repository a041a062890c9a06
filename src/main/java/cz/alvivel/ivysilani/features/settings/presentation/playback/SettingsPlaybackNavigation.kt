/*
 * The playback settings screen calls this callback to leave; the fragment implements it with
 * navigateUp.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

interface SettingsPlaybackNavigation {
    fun onNavigateBack()
}
