package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.ui.graphics.Color

//
// Colors
//

val BlueDarker = Color(0xFF010614)
val BlueBase = Color(0xFF041E42)
val BlueLighter10 = Color(0xFF0A3368)
val BlueLighter20 = Color(0xFF124990)
val BlueLighter30 = Color(0xFF1B60BB)
val BlueLighter40 = Color(0xFF2479E7)
val BlueLighter50 = Color(0xFF5C93F8)
val BlueLighter60 = Color(0xFF8FAEFA)
val BlueLighter70 = Color(0xFFB9CAFC)
val BlueLighter80 = Color(0xFFDFE7FE)

val RedDarker50 = Color(0xFF0A0000)
val RedDarker40 = Color(0xFF420204)
val RedDarker30 = Color(0xFF69060A)
val RedDarker20 = Color(0xFF920D12)
val RedDarker10 = Color(0xFFBF141B)
val RedBase = Color(0xFFED1C24)
val RedLighter10 = Color(0xFFFA5C5F)
val RedLighter20 = Color(0xFFFB8D8F)
val RedLighter30 = Color(0xFFFCB6B7)
val RedLighter40 = Color(0xFFFDDDDD)

val Grey10 = Color(0xFFF4F4F4)
val Grey20 = Color(0xFFE0E0E0)
val Grey30 = Color(0xFFC6C6C6)
val Grey40 = Color(0xFFA8A8A8)
val Grey50 = Color(0xFF8D8D8D)
val Grey60 = Color(0xFF6F6F6F)
val Grey70 = Color(0xFF525252)
val Grey80 = Color(0xFF393939)
val Grey90 = Color(0xFF262626)
val Grey100 = Color(0xFF161616)
val GreyCool10 = Color(0xFFF2F4F8)
val GreyCool20 = Color(0xFFDEE0E4)
val GreyCool30 = Color(0xFFC3C6CC)
val GreyCool60 = Color(0xFF6B6F77)

val Notice = Color(0xFFEDB01C)
val ValidLight = Color(0xFF6DD400)
val ValidDark = Color(0xFF259543)
val Focus = Color(0xFF60A0FF)

val PositiveGreen = Color(0xFF458500)

val PlayerToggle = Color(0xFF00AAEB)

val DarkBackground = Color(0xFF010B1A)
/**
 * Kept separate from DarkBackground despite equal values, so either can change alone.
 */
val BarDarkBackground = Color(0xFF010B1A)
/**
 * Alpha sits in the top byte: 0x3D is 61 of 255, about 24% opaque black behind the status bar.
 */
val StatusBarTransparentBackground = Color(0x3D000000)
val TextInputDarkBackground = Color(0xFF1F3449)

/**
 * Same RGB as Grey10 with alpha 0xE6, 230 of 255, about 90% opaque.
 */
val MiniBarBackgroundLight = Color(0xE6F4F4F4)
val MiniBarBackgroundDark = Color(0xFF001A33)

val CookiesBackgroundDark = Color(0xFF202632)

/**
 * Aliases RedBase, so changing RedBase also recolors CT1.
 */
val CT1 = RedBase
val CT2 = Color(0xFFFFA300)
val CT3 = Color(0xFF39CEC0)
val CT24 = Color(0xFF1250CC)
val CTSport = Color(0xFF7EBC00)
val CTArt = Color(0xFFA4A3B6)
val CTDecko = Color(0xFFF16523)
