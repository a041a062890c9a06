/*
 * Confirm callback that gives the view model's video-quality confirm handler the Context captured
 * at construction.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context

internal class VideoQualitySelectionConfirmed(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = viewModel.onVideoQualitySelectionConfirmed(context)
}
