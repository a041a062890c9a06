package cz.alvivel.ivysilani.player.presentation.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A customizable UI settings for the audio player
 *
 * @property headerStyle Header text style
 * @property headerColor Header text color
 * @property captionStyle Caption text style
 * @property captionColor Caption text color
 * @property descriptionStyle Description text style
 * @property descriptionColor Description text color
 * @property timerStyle Timer text style
 * @property timerColor Timer text color
 * @property backgroundColor Background color
 * @property playButtonColor Play button color
 * @property playButtonIconColor Play button icon color
 * @property secondaryButtonColor Secondary buttons color
 * @property trackMainColor Track main color
 * @property trackSecondaryColor Track secondary color
 */
data class AudioPlayerUiSettings(
    val headerStyle: TextStyle = TextStyle.Default,
    val headerColor: Color = Color.Unspecified,
    val captionStyle: TextStyle = TextStyle.Default,
    val captionColor: Color = Color.Unspecified,
    val descriptionStyle: TextStyle = TextStyle.Default,
    val descriptionColor: Color = Color.Unspecified,
    val timerStyle: TextStyle = TextStyle.Default,
    val timerColor: Color = Color.Unspecified,
    val backgroundColor: Color = Color.Unspecified,
    val playButtonColor: Color = Color.Unspecified,
    val playButtonIconColor: Color = Color.Unspecified,
    val secondaryButtonColor: Color = Color.Unspecified,
    val trackMainColor: Color = Color.Unspecified,
    val trackSecondaryColor: Color = Color.Unspecified,
)
