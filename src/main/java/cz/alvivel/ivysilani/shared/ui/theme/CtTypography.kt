/*
 * Holds one fixed set of named text styles, grouped as hero, toolbar, header, body, caption and
 * label entries, so composables can pick a style by role from a single value.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * Being a data class, two sets with equal styles compare equal, and copy() can replace single
 * entries while keeping the rest.
 */
data class CtTypography(
    val hero34: TextStyle,
    val hero28: TextStyle,
    val toolbar: TextStyle,
    val header28: TextStyle,
    val header24: TextStyle,
    val header21: TextStyle,
    val header18: TextStyle,
    val header16: TextStyle,
    val header14: TextStyle,
    val body20: TextStyle,
    val body18: TextStyle,
    val body16: TextStyle,
    val body14: TextStyle,
    val caption14: TextStyle,
    val caption12: TextStyle,
    val caption11: TextStyle,
    val label18: TextStyle,
    val label16: TextStyle,
    val label14: TextStyle,
    val label12: TextStyle
)
