/*
 * Keeps one screen state in a StateFlow; subclasses change it only through updateState while
 * observers collect the stream.
 */
package cz.alvivel.ivysilani.shared.core.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseStateViewModel<ScreenState>(
    initialState: ScreenState
) : ViewModel() {

    private val _screenStateStream = MutableStateFlow(initialState)

    val screenStateStream: StateFlow<ScreenState>
        get() = _screenStateStream

    val screenState: ScreenState
        get() = _screenStateStream.value!!

    fun updateState(updater: ScreenState.() -> ScreenState) {
        // The updater gets the current state as its receiver, and its result replaces it.
        // StateFlow emits nothing when the value equals the old one.
        _screenStateStream.value = updater(screenState)
    }
}
