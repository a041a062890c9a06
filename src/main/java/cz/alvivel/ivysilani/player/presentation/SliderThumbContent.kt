/*
 * Builds the thumb lambda for a Material 3 slider. When showThumb is false the lambda draws
 * nothing. Otherwise it draws the default Material thumb tinted with primaryColor. The thumb
 * shares interactionSource with the slider, so it reflects the slider's presses and drags.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Thumb content for the slider in [AudioPlayerSlider]; draws the thumb only when [showThumb] is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun SliderThumbContent(
    showThumb: Boolean,
    interactionSource: MutableInteractionSource,
    primaryColor: Color,
): @Composable (SliderState) -> Unit = {
    if (showThumb) {
        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            colors =
                SliderDefaults.colors(
                    thumbColor = primaryColor,
                ),
        )
    }
}
