/*
 * Builds the app's Compose theme: a Material light or dark palette, plus a custom set of colors
 * and text styles that are handed down through composition locals. CtTheme chooses the palette
 * from darkTheme, builds the custom colors with initializeCtColors, and provides them first. Only
 * then does it build the typography with initializeTypography, because the body, caption, label
 * and toolbar styles read those colors back through CtTheme.colors. Dark mode and window size are
 * provided in an outer layer, and MaterialTheme wraps the content last.
 */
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

/**
 * Material palette for light mode. It differs from DarkColors only in background, surface,
 * onBackground and onSurface; primary, secondary and their "on" colors are the same in both.
 */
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
 * Fallback used when no CtTheme is above the caller: each of the 20 styles is TextStyle.Default.
 * Because it is a static local, providing a new value recomposes the whole provided subtree rather
 * than only the readers.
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
 * Fallback of 42 Color.Unspecified values, matching the 42 named colors set in initializeCtColors.
 * A body or caption style built under this fallback would copy alpha onto Unspecified rather than
 * onto a real color.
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
 * Defaults to false when no CtTheme is above the caller, whatever the system setting is.
 */
internal val LocalIsSystemInDarkMode = staticCompositionLocalOf { false }

/**
 * Uses a dynamic compositionLocalOf rather than a static one, so a change of window size
 * recomposes only the composables that read it. Without a provider it falls back to
 * WindowSize.Medium.
 */
internal val LocalWindowSize = compositionLocalOf { WindowSize.Medium }


/**
 * darkTheme defaults to the system setting, but windowSize has no default and must be passed. The
 * Material typography is not overridden, so MaterialTheme.typography keeps its defaults and the
 * custom styles live only in LocalCtTypography.
 */
@Composable
fun CtTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSize: WindowSize,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkColors else LightColors
    val ctColors = initializeCtColors(darkTheme)
    CompositionLocalProvider(
        LocalIsSystemInDarkMode provides darkTheme, LocalWindowSize provides windowSize
    ) {

        // Typography is built inside this provider because its body, caption, label and
        // toolbar styles take their colors from CtTheme.colors, so ctColors must already be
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

/**
 * Each color is a two-way pick on darkTheme. Some apply alpha to a base color. For example,
 * onBackgroundAlternative is White at 0.5 alpha in dark mode and Black at 0.3 in light mode, while
 * border is 0.2 alpha in both modes.
 */
@Suppress("LongMethod")
@Composable
private fun initializeCtColors(darkTheme: Boolean) = CtColors(
    tertiary = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.6f),
    tertiaryVariant = if (darkTheme) Color.White else blueBase,
    secondaryButton = if (darkTheme) Color.White.copy(alpha = 0.12f) else greyCool20,
    onSecondaryButton = if (darkTheme) Color.White else blueBase,
    textOnSecondaryButton = if (darkTheme) Color.White else blueBase,
    secondaryButtonOutline = if (darkTheme) Color.White.copy(alpha = 0.2f) else grey30,
    radioButtonOutline = if (darkTheme) grey40 else grey60,
    statusBar = if (darkTheme) barDarkBackground else greyCool10,
    topBar = if (darkTheme) barDarkBackground else greyCool10,
    tabSelected = if (darkTheme) Color.White else blueBase,
    label = if (darkTheme) Color.White.copy(alpha = 0.6f) else grey60,
    onBackgroundAlternative = (if (darkTheme) Color.White else Color.Black).copy(alpha = if (darkTheme) 0.5f else 0.3f),
    onBackgroundAlternativeVariant = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.5f),
    disabledBackground = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.12f),
    onDisabledBackground = if (darkTheme) grey40 else grey60,
    activeEntry = if (darkTheme) blueBase else blueLighter80,
    border = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.2f),
    divider = if (darkTheme) Color.White else blueBase,
    hint = if (darkTheme) grey60 else grey40,
    textInput = if (darkTheme) Color.White else blueBase,
    textInputBackground = if (darkTheme) textInputDarkBackground else grey20,
    categorySelectedBackground = if (darkTheme) blueLighter10 else blueLighter80,
    actionButton = if (darkTheme) Color.White.copy(alpha = 0.12f) else Color.White,
    onActionButton = if (darkTheme) Color.White else blueBase,
    disclaimerSurface = if (darkTheme) blueLighter10 else blueLighter80,
    disclaimerButton = if (darkTheme) Color.White.copy(alpha = 0.12f) else Color.White,
    disclaimerTextBody = if (darkTheme) grey10 else Color.Black,
    disclaimerOnButton = if (darkTheme) Color.White else blueBase,
    uncheckedSwitchThumb = if (darkTheme) greyCool30 else Color.White,
    uncheckedSwitchTrack = if (darkTheme) greyCool60 else greyCool30,
    disabledButtonBackground = if (darkTheme) grey60 else grey40,
    snackbarBackground = if (darkTheme) grey80 else grey20,
    snackbarText = if (darkTheme) Color.White else blueBase,
    snackBarSuccesIconColor = if (darkTheme) validDark else validLight,
    sectionItemTitle = if (darkTheme) grey40 else grey60,
    surfaceColor = if (darkTheme) miniBarBackgroundDark else miniBarBackgroundLight,
    audioPlayerSlider = if (darkTheme) greyCool10 else blueBase,
    audioPlayerCaption = if (darkTheme) Color.White.copy(alpha = 0.8f) else grey60,
    audioPlayerTint = if (darkTheme) Color.White else blueBase,
    onSurface = if (darkTheme) Color.White else blueBase,
    cookiesBackground = if (darkTheme) cookiesBackgroundDark else Color.White,
    cookiesSecondaryButton = if (darkTheme) Color.White.copy(alpha = 0.12f) else greyCool20,
)

/**
 * Reads CtTheme.colors through withBodyDefaults, withCaptionDefaults and withLabelDefaults, and
 * directly for toolbar. Hero and header styles other than toolbar set no color, so theirs stays
 * unspecified. Each alpha argument replaces the base color's alpha instead of multiplying it: dark
 * body16 is White at 0.8, not 0.6 times 0.8.
 */
@Composable
internal fun initializeTypography(darkTheme: Boolean) = CtTypography(
    hero34 = TextStyle(fontSize = 34.sp).withHeroDefaults(),
    hero28 = TextStyle(fontSize = 28.sp).withHeroDefaults(),
    toolbar = TextStyle(
        color = CtTheme.colors.onBackgroundAlternative,
        fontSize = 20.sp
    ).withHeaderDefaults(),
    header28 = TextStyle(fontSize = 28.sp, lineHeight = 36.sp).withHeaderDefaults(),
    header24 = TextStyle(fontSize = 24.sp, lineHeight = 28.sp).withHeaderDefaults(),
    header21 = TextStyle(fontSize = 21.sp).withHeaderDefaults(),
    header18 = TextStyle(fontSize = 18.sp).withHeaderDefaults(),
    header16 = TextStyle(fontSize = 16.sp).withHeaderDefaults(),
    header14 = TextStyle(fontSize = 14.sp).withHeaderDefaults(),
    body20 = TextStyle(fontSize = 20.sp).withBodyDefaults(1f),
    body18 = TextStyle(fontSize = 18.sp).withBodyDefaults(1f),
    body16 = TextStyle(fontSize = 16.sp).withBodyDefaults(if (darkTheme) 0.8f else 1f),
    body14 = TextStyle(fontSize = 14.sp).withBodyDefaults(if (darkTheme) 0.8f else 1f),
    caption14 = TextStyle(fontSize = 14.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    caption12 = TextStyle(fontSize = 12.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    caption11 = TextStyle(fontSize = 11.sp).withCaptionDefaults(if (darkTheme) 0.6f else 1f),
    label18 = TextStyle(fontSize = 18.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    label16 = TextStyle(fontSize = 16.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    label14 = TextStyle(fontSize = 14.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f),
    label12 = TextStyle(fontSize = 12.sp).withLabelDefaults(if (darkTheme) 0.8f else 1f)
)


/**
 * copy keeps the fontSize and lineHeight already set by the caller and only adds a bold weight and
 * the tvSansScreen family.
 */
private fun TextStyle.withHeroDefaults(): TextStyle {
    return copy(
        fontWeight = FontWeight.Bold,
        fontFamily = tvSansScreen,
    )
}

/**
 * Like withHeroDefaults but with a Medium weight. Because copy leaves color alone, the toolbar
 * color set before this call survives.
 */
private fun TextStyle.withHeaderDefaults(): TextStyle {
    return copy(
        fontWeight = FontWeight.Medium,
        fontFamily = tvSansScreen,
    )
}

/**
 * Composable only because it reads CtTheme.colors.
 */
@Composable
private fun TextStyle.withBodyDefaults(alpha: Float): TextStyle {
    // tertiary already has alpha 0.6 in both modes, so the passed alpha overrides it. Passing 1f
    // gives opaque Black in light mode or opaque White in dark mode, and 0.8f gives White at 0.8.
    return copy(
        color = CtTheme.colors.tertiary.copy(alpha = alpha),
        fontFamily = sourceSansPro,
    )
}

/**
 * Starts from tertiaryVariant, which is White in dark mode and blueBase in light mode. Dark
 * captions therefore become White at 0.6, and light captions are fully opaque blueBase.
 */
@Composable
private fun TextStyle.withCaptionDefaults(alpha: Float): TextStyle {
    // letterSpacing is set to 0.sp explicitly, so any spacing from the incoming style is dropped.
    return copy(
        color = CtTheme.colors.tertiaryVariant.copy(alpha = alpha),
        fontFamily = sourceSansPro,
        letterSpacing = 0.sp
    )
}

/**
 * Uses the same base color as captions but adds a SemiBold weight.
 */
@Composable
private fun TextStyle.withLabelDefaults(alpha: Float): TextStyle {
    // Labels get 0.4.sp letterSpacing. In dark mode all four labels pass 0.8f, so they come out as
    // White at 0.8.
    return copy(
        color = CtTheme.colors.tertiaryVariant.copy(alpha = alpha),
        fontWeight = FontWeight.SemiBold,
        fontFamily = sourceSansPro,
        letterSpacing = 0.4.sp
    )
}
