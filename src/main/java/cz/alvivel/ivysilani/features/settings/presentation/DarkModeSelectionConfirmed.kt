/*
 * Confirm callback that gives the view model's dark-mode confirm handler the Context captured at
 * construction.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context

internal class DarkModeSelectionConfirmed(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = viewModel.onDarkModeSelectionConfirmed(context)
}
