package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// Subtitle style button: a clickable box, bordered when selected, with an "Aa" sample in the style.
@Composable
private fun SubtitlesStyleButton(
    state: CtPlayerViewModel.SettingsState,
    style: SubtitlesStyle,
    onSubtitlesQualityClick: (SubtitlesStyle) -> Unit,
) {
    // Clip comes before clickable, so the click ripple stays within the rounded corners.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(2.dp))
            .let {
                // Border is added only for the selected style. Because it follows the clip, it is
                // drawn inside the 40dp box and does not change the button's size.
                if (state.selectedSubtitlesStyle == style) it.border(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.onPrimary,
                ) else it
            }
            .clickable {
                onSubtitlesQualityClick(style)
            }
    ) {
        // The 5dp padding keeps the 2dp selection border off the sample. The background swatch is
        // 40 - 2*5 = 30dp square.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(style.backgroundColor)
        ) {
            Text(
                text = "Aa",
                modifier = Modifier.align(Alignment.Center),
                color = style.textColor,
                style = if (style.dropShadow) {
                    // Shadow offset and blur are in pixels, not dp. The text gets a 70%-opaque
                    // black shadow 2px right and down.
                    CtTheme.typography.body16.copy(shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.7f),
                        offset = Offset(2f, 2f),
                        blurRadius = 4f
                    ))
                } else {
                    CtTheme.typography.body16
                }
            )
        }
    }
}
