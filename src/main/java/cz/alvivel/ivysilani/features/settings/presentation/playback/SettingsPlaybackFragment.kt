/*
 * Hosts the playback settings screen in a fragment: it gets the view model through Koin and passes
 * it, with a back-navigation callback, to SettingsPlaybackScreen, which FragmentContent renders.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsPlaybackFragment : BaseFragment() {

    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to this fragment.
     */
    private val viewModel: SettingsPlaybackViewModel by viewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        SettingsPlaybackScreen(
            viewModel = viewModel,
            settingsPlaybackNavigation = object : SettingsPlaybackNavigation {
                // The screen's back request pops one level off the fragment's navigation stack.
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }
            },
        )
    }
}
