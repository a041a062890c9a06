/*
 * Defines the app palette as top-level Compose Color constants built from 0xAARRGGBB literals,
 * where a leading FF means fully opaque. The values fall into blue, red and grey scales, status
 * and focus hues, background surfaces and a ct-prefixed group, and none is computed at runtime.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.ui.graphics.Color

//
// Colors
//

val blueDarker = Color(0xFF010614)
/**
 * The blue scale runs from blueDarker through blueBase to blueLighter80, and each higher Lighter
 * number is a lighter tone.
 */
val blueBase = Color(0xFF041E42)
val blueLighter10 = Color(0xFF0A3368)
val blueLighter20 = Color(0xFF124990)
val blueLighter30 = Color(0xFF1B60BB)
val blueLighter40 = Color(0xFF2479E7)
val blueLighter50 = Color(0xFF5C93F8)
val blueLighter60 = Color(0xFF8FAEFA)
val blueLighter70 = Color(0xFFB9CAFC)
val blueLighter80 = Color(0xFFDFE7FE)

/**
 * The red scale counts the other way from redBase, so a higher Darker number is darker and
 * redDarker50 is the darkest.
 */
val redDarker50 = Color(0xFF0A0000)
val redDarker40 = Color(0xFF420204)
val redDarker30 = Color(0xFF69060A)
val redDarker20 = Color(0xFF920D12)
val redDarker10 = Color(0xFFBF141B)
val redBase = Color(0xFFED1C24)
val redLighter10 = Color(0xFFFA5C5F)
val redLighter20 = Color(0xFFFB8D8F)
val redLighter30 = Color(0xFFFCB6B7)
val redLighter40 = Color(0xFFFDDDDD)

/**
 * Grey steps go from light at grey10 to dark at grey100, while the greyCool tones keep blue
 * highest, as in F2F4F8.
 */
val grey10 = Color(0xFFF4F4F4)
val grey20 = Color(0xFFE0E0E0)
val grey30 = Color(0xFFC6C6C6)
val grey40 = Color(0xFFA8A8A8)
val grey50 = Color(0xFF8D8D8D)
val grey60 = Color(0xFF6F6F6F)
val grey70 = Color(0xFF525252)
val grey80 = Color(0xFF393939)
val grey90 = Color(0xFF262626)
val grey100 = Color(0xFF161616)
val greyCool10 = Color(0xFFF2F4F8)
val greyCool20 = Color(0xFFDEE0E4)
val greyCool30 = Color(0xFFC3C6CC)
val greyCool60 = Color(0xFF6B6F77)

val notice = Color(0xFFEDB01C)
val validLight = Color(0xFF6DD400)
val validDark = Color(0xFF259543)
val focus = Color(0xFF60A0FF)

val positiveGreen = Color(0xFF458500)

val playerToggle = Color(0xFF00AAEB)

val darkBackground = Color(0xFF010B1A)
/**
 * Kept separate from darkBackground despite equal values, so either can change alone.
 */
val barDarkBackground = Color(0xFF010B1A)
/**
 * Alpha 0x3D is 61 of 255, about 24% opaque black, so content behind it stays visible.
 */
val statusBarTransparentBackground = Color(0x3D000000)
val textInputDarkBackground = Color(0xFF1F3449)

/**
 * Same RGB as grey10 with alpha 0xE6, 230 of 255, about 90% opaque.
 */
val miniBarBackgroundLight = Color(0xE6F4F4F4)
val miniBarBackgroundDark = Color(0xFF001A33)

val cookiesBackgroundDark = Color(0xFF202632)

/**
 * Aliases redBase, so changing redBase also recolors ct1.
 */
val ct1 = redBase
val ct2 = Color(0xFFFFA300)
val ct3 = Color(0xFF39CEC0)
val ct24 = Color(0xFF1250CC)
val ctSport = Color(0xFF7EBC00)
val ctArt = Color(0xFFA4A3B6)
val ctDecko = Color(0xFFF16523)
