/*
 * Produces the CtPlayerViewModel through Koin's getStateViewModel on each invoke. The instance is
 * tied to the saved-state registry owner and receives the Bundle returned by state, while
 * qualifier and parameters are forwarded unchanged.
 */
package cz.alvivel.ivysilani

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityCtPlayerViewModelInject(
    private val owner: SavedStateRegistryOwner,
    private val qualifier: Qualifier?,
    private val state: () -> Bundle,
    private val parameters: (() -> ParametersHolder)?
) : () -> CtPlayerViewModel {
    override fun invoke(): CtPlayerViewModel = owner.getStateViewModel(qualifier, state, CtPlayerViewModel::class, parameters)
}
