/*
 * Hosts the forced-update screen in Compose. The activity collects the view model's screen state
 * stream and redraws the scaffold content each time a new state arrives. The theme follows the
 * system dark mode and the current window size class, and the same dark flag is passed to the
 * content.
 */
package cz.alvivel.ivysilani.features.forceupdate.presentation

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState

import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class ForceUpdateActivity : AppCompatActivity() {
    /**
     * Koin's stateViewModel provides the view model with saved state support.
     */
    private val viewModel: ForceUpdateViewModel by stateViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Reading the collected value here means the whole content recomposes on each emitted
            // state.
            val uiState = viewModel.screenStateStream.collectAsState().value
            CtTheme(
                isSystemInDarkTheme(),
                rememberWindowSizeClass(),
            ) {
                val isDarkTheme = isSystemInDarkTheme()
                Scaffold { ForceUpdateScaffoldContent(uiState, isDarkTheme) }
            }
        }
    }
}
