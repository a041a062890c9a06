/*
 * Supplies a shared close icon composable with a localized close label for screen readers.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cz.alvivel.ivysilani.R

import cz.alvivel.ivysilani.shared.ui.theme.grey50

/**
 * Unlike the sort and trash icons, its tint is the fixed grey50 colour, not a theme lookup.
 */
object ComposableSingletonsUserRelatedComponents {

  // Close icon exposed to accessibility as a button
  internal var lambda_1: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.ic_close),
      contentDescription = stringResource(R.string.general_close),
      modifier = Modifier.semantics {
        // The role marks the image as a button for accessibility, though the image attaches no
        // click handler itself.
        this.role = Role.Button
      },
      colorFilter = ColorFilter.tint(color = grey50)
    )
  }
}
