/*
 * A deferred factory that, when invoked, gets the CtPlayerViewModel for the given saved-state
 * owner through Koin's state view-model lookup. It passes along the qualifier, the saved-state
 * bundle supplier and the optional parameters. The constructor only stores these, so the view
 * model is obtained on invoke and not at construction.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CtPlayerViewModelInjection(owner: SavedStateRegistryOwner, qualifier: Qualifier?, state: () -> Bundle, parameters: (() -> ParametersHolder)?) : Function0<CtPlayerViewModel> {
    private val owner: SavedStateRegistryOwner
    private val qualifier: Qualifier?
    private val state: () -> Bundle
    private val parameters: (() -> ParametersHolder)?
    override operator fun invoke(): CtPlayerViewModel {
        return owner.getStateViewModel(qualifier, state, CtPlayerViewModel::class, parameters)
    }

    init {
        this.owner = owner
        this.qualifier = qualifier
        this.state = state
        this.parameters = parameters
    }
}
