/*
 * Closes the registration disclaimer: it first sets the shared Compose flag so the UI hides it at
 * once, then has the view model persist the closed status.
 */
package cz.alvivel.ivysilani.features.my.presentation

import android.content.Context
import androidx.compose.runtime.MutableState

private class RegistrationDisclaimerCloseAction(
    private val viewModel: MyViewModel,
    private val context: Context,
    private val isRegistrationDisclaimerClosed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isRegistrationDisclaimerClosed.value = true
        viewModel.saveDisclaimerStatusClosed(context)
    }
}
