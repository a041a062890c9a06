/*
 * Renders a bordered empty-state message box with a bold, centred title above a centred
 * description, both resolved from string resources.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun EmptyListDescription(
  @StringRes titleResId: Int,
  @StringRes descriptionResId: Int,
  modifier: Modifier
) {
  // The caller's modifier comes before border, so any padding or size it sets applies outside the
  // 1dp outline, which follows the theme's medium shape.
  Column(
    modifier
      .border(
        1.dp,
        CtTheme.colors.border,
        MaterialTheme.shapes.medium
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // fillMaxWidth plus TextAlign.Center centres the text even though the Column aligns its
    // children to Start.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp)
        .padding(horizontal = 16.dp),
      text = stringResource(id = titleResId),
      style = CtTheme.typography.body18,
      textAlign = TextAlign.Center,
      fontWeight = FontWeight.SemiBold
    )
    // Spacing inside the border runs 16dp above the title, 8dp between the two texts and 16dp
    // below the description, with 16dp on both sides.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp, bottom = 16.dp)
        .padding(horizontal = 16.dp),
      text = stringResource(id = descriptionResId),
      style = CtTheme.typography.body16,
      textAlign = TextAlign.Center
    )
  }
}
