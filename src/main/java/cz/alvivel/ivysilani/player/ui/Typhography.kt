/*
 * Declares the two Compose font families for the player UI, binding each app font resource to a
 * weight and style so Compose can match requested text styles.
 */
package cz.alvivel.ivysilani.player.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import cz.alvivel.ivysilani.player.R

/**
 * Six weights, each upright and italic, for twelve faces in all. Regular and italic both use
 * FontWeight.Normal and differ only by style.
 */
val SourceSansPro = FontFamily(
    Font(R.font.sourcesanspro_black, FontWeight.Black,FontStyle.Normal),
    Font(R.font.sourcesanspro_blackitalic, FontWeight.Black, FontStyle.Italic),
    Font(R.font.sourcesanspro_bold, FontWeight.Bold,FontStyle.Normal),
    Font(R.font.sourcesanspro_bolditalic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.sourcesanspro_extralight, FontWeight.ExtraLight,FontStyle.Normal),
    Font(R.font.sourcesanspro_extralightitalic, FontWeight.ExtraLight, FontStyle.Italic),
    Font(R.font.sourcesanspro_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.sourcesanspro_light, FontWeight.Light,FontStyle.Normal),
    Font(R.font.sourcesanspro_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.sourcesanspro_regular, FontWeight.Normal,FontStyle.Normal),
    Font(R.font.sourcesanspro_semibold, FontWeight.SemiBold,FontStyle.Normal),
    Font(R.font.sourcesanspro_semibolditalic, FontWeight.SemiBold, FontStyle.Italic)
)

/**
 * Only three upright weights are declared, and there are no italic faces.
 */
val TvSansScreen = FontFamily(
    Font(R.font.tvsansscreen_bold, FontWeight.Bold,FontStyle.Normal),
    Font(R.font.tvsansscreen_medium, FontWeight.Medium,FontStyle.Normal),
    Font(R.font.tvsansscreen_regular, FontWeight.Normal,FontStyle.Normal),
)
