package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import cz.alvivel.ivysilani.shared.core.utils.WindowSize

private val LightColors = lightColors(
    primary = redBase,
    secondary = blueBase,
    background = greyCool10,
    surface = greyCool10,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = blueBase,
    onSurface = blueBase,
)

private val DarkColors = darkColors(
    primary = redBase,
    secondary = blueBase,
    background = darkBackground,
    surface = darkBackground,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
)

/**
 * This is the fallback typography used outside CtTheme. All twenty styles are plain
 * TextStyle.Default.
 */
internal val LocalCtTypography = staticCompositionLocalOf {
    CtTypography(
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
    )
}

/**
 * These fallback values apply only when the local is read outside CtTheme. The Unspecified
 * arguments are positional, so their number must match the CtColors constructor.
 */
internal val LocalCtColors = staticCompositionLocalOf {
    CtColors(
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified,
    )
}


/**
 * Defaults to false outside CtTheme, whatever the system setting is.
 */
internal val LocalIsSystemInDarkMode = staticCompositionLocalOf { false }

/**
 * compositionLocalOf is used here, so a change of window size recomposes only the code that reads
 * it. The static locals above recompose their whole subtree when they change.
 */
internal val LocalWindowSize = compositionLocalOf { WindowSize.Medium }


@Composable
fun CtTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowsSize: WindowSize,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkColors else LightColors
    // CtColors are built separately from the Material palette. Material colors go to
    // MaterialTheme, while ctColors are reached only through LocalCtColors.
    val ctColors = initializeCtColors(darkTheme)
    CompositionLocalProvider(
        LocalIsSystemInDarkMode provides darkTheme, LocalWindowSize provides windowsSize
    ) {

        // Typography is built inside this provider because its body, caption, label and
        // headerSmall styles take their colors from CtTheme.colors, so ctColors must already be
        // provided when initializeTypography runs.
        CompositionLocalProvider(LocalCtColors provides ctColors) {
            val ctTypography = initializeTypography(darkTheme)
            // Provide our custom typography to the composition
            CompositionLocalProvider(LocalCtTypography provides ctTypography) {
                MaterialTheme(colors = colors, shapes = ctShapes, content = content)
            }
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun initializeCtColors(darkTheme: Boolean) = CtColors(
    background = if (darkTheme) Color.White else grey70,
    backgroundAlternative = if (darkTheme) Color.White else grey60,
    backgroundOpenSurface = if (darkTheme) Color.Black.copy(alpha = 0.6f) else Color.White,
    primary = if (darkTheme) Color.White else blueBase,
    secondary = if (darkTheme) Color.White else Color.Black,
    onBackground = if (darkTheme) Color.White.copy(alpha = 0.2f) else grey30,
    onBackgroundAlternative = (if (darkTheme) Color.White else Color.Black).copy(alpha = if (darkTheme) 0.5f else 0.3f),
    backgroundSurface = if (darkTheme) barDarkBackground else grey20,
    backgroundSurfaceAlternative = if (darkTheme) barDarkBackground else greyCool10,
    accent = redBase,
    tertiary = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.6f),
    tertiaryVariant = if (darkTheme) Color.White else blueBase,
    tertiaryVariantAlternative = if (darkTheme) Color.White.copy(alpha = 0.8f) else grey60,
    onTertiary = Color.Black.copy(alpha = 0.6f),
    onVariant = Color.White,
    selectionHint = if (darkTheme) blueBase else blueLighter80,
    stateLayerLight = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.2f),
    stateLayerMedium = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.12f),
    stateLayerHeavy = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.5f),
    stateLayerOnSurface = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.87f),
    textInputBackground = if (darkTheme) textInputDarkBackground else grey20,
    cookiesBarBackground = if (darkTheme) blueLighter10 else blueLighter80,
    verticalBarBackground = if (darkTheme) darkBackground else greyCool10,
    divider = if (darkTheme) Color.White else blueBase,
    buttonBackgroundLight = if (darkTheme) Color.White.copy(alpha = 0.12f) else greyCool20,
    listItemColorSurface = if (darkTheme) Color.White.copy(alpha = 0.12f) else Color.White,
    onCategory = if (darkTheme) grey40 else grey60,
    programDetailTextColor = if (darkTheme) grey10 else Color.Black,
    programListItemTimeColor = Color.White,
    dialogDescriptionColor = if (darkTheme) grey60 else grey40,
    overlayButtonBackgroundColor = if (darkTheme) grey60 else Color.Black.copy(alpha = 0.6f),
    separatorColor = if (darkTheme) greyCool10 else blueBase,
    captionsBackground = if (darkTheme) Color.Black else Color.White,
    captionsPositive = if (darkTheme) validDark else validLight,
    captionsNegative = if (darkTheme) greyCool30 else greyCool60,
    miniBarBackground = if (darkTheme) miniBarBackgroundDark else miniBarBackgroundLight,
    loveButtonColor = redBase,
    nukeButtonColor = if (darkTheme) greyCool30 else greyCool60,
    tabSelected = if (darkTheme) Color.White else blueBase,
    tabUnselected = if (darkTheme) Color.White else Color.Black,
    cookiesDialogBackground = if (darkTheme) cookiesBackgroundDark else Color.White,
    cookiesDialogText = if (darkTheme) grey80 else grey20,
)

/**
 * Must be called where LocalCtColors is provided, because several styles read CtTheme.colors.
 * CtTheme makes that call inside its color provider.
 */
@Composable
internal fun initializeTypography(darkTheme: Boolean) = CtTypography(
    heroLarge = TextStyle(fontSize = 34.sp).withHeroDefaults(),
    heroSmall = TextStyle(fontSize = 28.sp).withHeroDefaults(),
    headerSmall = TextStyle(
        color = CtTheme.colors.onBackgroundAlternative,
        fontSize = 20.sp
    ).withHeaderDefaults(),
    headerMedium = TextStyle(fontSize = 28.sp, lineHeight = 36.sp).withHeaderDefaults(),
    headerLarge = TextStyle(fontSize = 24.sp, lineHeight = 28.sp).withHeaderDefaults(),
    titleLarge = TextStyle(fontSize = 21.sp).withHeaderDefaults(),
    titleMedium = TextStyle(fontSize = 18.sp).withHeaderDefaults(),
    titleSmall = TextStyle(fontSize = 16.sp).withHeaderDefaults(),
    titleTiny = TextStyle(fontSize = 14.sp).withHeaderDefaults(),
    bodyTextLarge = TextStyle(fontSize = 20.sp).withBodyDefaults(1f),
    bodyTextMedium = TextStyle(fontSize = 18.sp).withBodyDefaults(1f),
    bodyTextSmall = TextStyle(fontSize = 16.sp).withBodyDefaults(if (darkTheme) 0.8f else 1f),
    bodyTextTiny = TextStyle(fontSize = 14.sp).withBodyDefaults(if (darkTheme) 0.8f else 1f),
    captionMedium = TextStyle(fontSize = 14.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    captionSmall = TextStyle(fontSize = 12.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    captionTiny = TextStyle(fontSize = 11.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    labelMedium = TextStyle(fontSize = 18.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    labelSmall = TextStyle(fontSize = 16.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    labelTiny = TextStyle(fontSize = 14.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    labelXSmall = TextStyle(fontSize = 12.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f)
)


/**
 * Hero and header styles set no color, so text using them takes its color from the surrounding
 * content color.
 */
private fun TextStyle.withHeroDefaults(): TextStyle {
    return copy(
        fontWeight = FontWeight.Bold,
        fontFamily = tvSansScreen,
    )
}

private fun TextStyle.withHeaderDefaults(): TextStyle {
    return copy(
        fontWeight = FontWeight.Medium,
        fontFamily = tvSansScreen,
    )
}

@Composable
private fun TextStyle.withBodyDefaults(alpha: Float): TextStyle {
    // The alpha passed in replaces the tertiary alpha instead of multiplying it. For example, dark
    // tertiary is white at 0.6, and withBodyDefaults(0.8f) gives white at 0.8, not 0.48.
    return copy(
        color = CtTheme.colors.tertiary.copy(alpha = alpha),
        fontFamily = sourceSansPro,
    )
}

@Composable
private fun TextStyle.withCaptionDefaults(alpha: Float): TextStyle {
    // In the dark theme tertiaryVariant is opaque white, so the 0.6 alpha gives captions white at
    // 0.6. In the light theme they stay blueBase at full alpha.
    return copy(
        color = CtTheme.colors.tertiaryVariant.copy(alpha = alpha),
        fontFamily = sourceSansPro,
        letterSpacing = 0.sp
    )
}

@Composable
private fun TextStyle.withLabelDefaults(alpha: Float): TextStyle {
    // The alpha replaces the color's own alpha. tertiaryVariant is opaque in both themes, so
    // labels are white at 0.8 in the dark theme.
    return copy(
        color = CtTheme.colors.tertiaryVariant.copy(alpha = alpha),
        fontWeight = FontWeight.SemiBold,
        fontFamily = sourceSansPro,
        letterSpacing = 0.4.sp
    )
}
