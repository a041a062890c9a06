/*
 * Holds one immutable palette of Compose colours, one per UI role such as buttons, inputs,
 * switches, snackbars, disclaimers, the audio player and cookie prompts. As a data class it
 * compares by value, and copy() can derive a variant palette that changes only a few roles.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every property is a required constructor parameter with no default, so each palette must give a
 * value for every role, and adding a property breaks every construction until it does.
 */
data class CtColors(
    val tertiary: Color,
    val tertiaryVariant: Color,
    val secondaryButton: Color,
    val onSecondaryButton: Color,
    val textOnSecondaryButton: Color,
    val secondaryButtonOutline: Color,
    val radioButtonOutline: Color,
    val statusBar: Color,
    val topBar: Color,
    val tabSelected: Color,
    val label: Color,
    val onBackgroundAlternative: Color,
    val onBackgroundAlternativeVariant: Color,
    val disabledBackground: Color,
    val onDisabledBackground: Color,
    val activeEntry: Color,
    val border: Color,
    val divider: Color,
    val hint: Color,
    val textInput: Color,
    val textInputBackground: Color,
    val categorySelectedBackground: Color,
    val actionButton: Color,
    val onActionButton: Color,
    val disclaimerSurface: Color,
    val disclaimerButton: Color,
    val disclaimerTextBody: Color,
    val disclaimerOnButton: Color,
    val uncheckedSwitchThumb: Color,
    val uncheckedSwitchTrack: Color,
    val disabledButtonBackground: Color,
    val snackbarBackground: Color,
    val snackbarText: Color,
    val snackBarSuccesIconColor: Color,
    val sectionItemTitle: Color,
    val surfaceColor: Color,
    val audioPlayerSlider: Color,
    val audioPlayerCaption: Color,
    val audioPlayerTint: Color,
    val onSurface: Color,
    val cookiesBackground: Color,
    val cookiesSecondaryButton:Color,
)
