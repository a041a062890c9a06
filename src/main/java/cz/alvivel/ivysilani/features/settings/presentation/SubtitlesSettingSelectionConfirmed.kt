/*
 * Confirm callback that gives the view model's subtitle confirm handler the Context captured at
 * construction, on every call.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context

internal class SubtitlesSettingSelectionConfirmed(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = viewModel.onSubtitleSettingSelectionConfirmed(context)
}
