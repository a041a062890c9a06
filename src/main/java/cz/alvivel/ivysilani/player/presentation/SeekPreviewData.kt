/*
 * Immutable snapshot for a seek preview: visibility, slider value within valueRange (default 0 to
 * 1), sizes and an optional bitmap.
 */
package cz.alvivel.ivysilani.player.presentation

import android.graphics.Bitmap

import androidx.compose.ui.unit.Dp

import kotlin.ranges.ClosedFloatingPointRange

data class SeekPreviewData(
    val shouldShow: Boolean,
    val value: Float,
    val sliderWidth: Float,
    val thumbDiameter: Dp,
    val bitmap: Bitmap?,
    val valueRange: ClosedFloatingPointRange<Float> = 0f..1f
)
