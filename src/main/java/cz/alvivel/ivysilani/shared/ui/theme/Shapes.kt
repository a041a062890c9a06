/*
 * Defines the Material shape set the theme hands to its components.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Corner radius grows with the slot size: small 2 dp, medium 4 dp, large 24 dp.
 */
val ctShapes = Shapes(
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(24.dp)
)
