/*
 * Loads the force-update configuration once, when the view model is created, and publishes it
 * through the state holder it inherits.
 */
package cz.alvivel.ivysilani.features.forceupdate.presentation

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.forceupdate.domain.GetForceUpdateUseCase
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import kotlinx.coroutines.launch

class ForceUpdateViewModel(
    private val getForceUpdateUseCase: GetForceUpdateUseCase,
) : BaseStateViewModel<ForceUpdateScreenState>(ForceUpdateScreenState()) {

    init {
        // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                val forceUpdate = getForceUpdateUseCase()
                // Replaces the initial null with the loaded configuration.
                updateState { copy(forceUpdate = forceUpdate) }
            } catch (e: Exception) {
                // Any failure reading the configuration clears the forced update
                updateState { copy(forceUpdate = null) }
            }
        }
    }
}
