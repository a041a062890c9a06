/*
 * Produces the MainViewModel through Koin's getStateViewModel for the saved-state owner. The state
 * lambda supplies the initial Bundle, and qualifier and parameters are forwarded as given on every
 * invoke.
 */
package cz.alvivel.ivysilani

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityMainViewModelInject(
    private val owner: SavedStateRegistryOwner,
    private val qualifier: Qualifier?,
    private val state: () -> Bundle,
    private val parameters: (() -> ParametersHolder)?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel = owner.getStateViewModel(qualifier, state, MainViewModel::class, parameters)
}
