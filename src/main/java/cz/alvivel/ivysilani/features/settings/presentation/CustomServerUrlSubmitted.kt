package cz.alvivel.ivysilani.features.settings.presentation

import androidx.fragment.app.FragmentActivity

/**
 * Submit callback of the custom server URL dialog.
 *
 * Only an empty URL or one starting with `https://` is passed on to
 * [viewModel]; anything else is ignored.
 */
internal class CustomServerUrlSubmitted(
    private val viewModel: SettingsViewModel,
    private val activity: FragmentActivity,
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (url.isEmpty() || url.startsWith("https://")) {
            viewModel.onCustomServerUrlSet(url, activity)
        }
    }
}
