/*
 * Declares two font families built from bundled font resources, so text styles can name a family
 * and let Compose choose the file that matches the requested weight and style.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import cz.alvivel.ivysilani.R

/**
 * Twelve files cover six weights, each upright and italic; the plain italic file is registered as
 * FontWeight.Normal with FontStyle.Italic, so a normal-weight italic request resolves to it.
 */
val sourceSansPro = FontFamily(
    Font(R.font.sourcesanspro_black, FontWeight.Black),
    Font(R.font.sourcesanspro_blackitalic, FontWeight.Black, FontStyle.Italic),
    Font(R.font.sourcesanspro_bold, FontWeight.Bold),
    Font(R.font.sourcesanspro_bolditalic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.sourcesanspro_extralight, FontWeight.ExtraLight),
    Font(R.font.sourcesanspro_extralightitalic, FontWeight.ExtraLight, FontStyle.Italic),
    Font(R.font.sourcesanspro_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.sourcesanspro_light, FontWeight.Light),
    Font(R.font.sourcesanspro_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.sourcesanspro_regular, FontWeight.Normal),
    Font(R.font.sourcesanspro_semibold, FontWeight.SemiBold),
    Font(R.font.sourcesanspro_semibolditalic, FontWeight.SemiBold, FontStyle.Italic)
)

/**
 * Only three upright weights exist with no italic file, so Compose matches other weights to the
 * nearest of these and may synthesize italic.
 */
val tvSansScreen = FontFamily(
    Font(R.font.tvsansscreen_bold, FontWeight.Bold),
    Font(R.font.tvsansscreen_medium, FontWeight.Medium),
    Font(R.font.tvsansscreen_regular, FontWeight.Normal)
)
