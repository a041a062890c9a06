/*
 * Supplies a shared sort icon composable whose tint follows CtTheme's label colour, read each time
 * the lambda composes.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cz.alvivel.ivysilani.R

import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

object ComposableSingletonsTabComponents {

  // Sort icon exposed to accessibility as a button
  internal var lambda_1: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.ic_sort_by),
      contentDescription = null,
      modifier = Modifier.semantics {
        // With contentDescription null, this role is the only accessibility information the image
        // sets on itself, and no click handler is attached here.
        this.role = Role.Button
      },
      colorFilter = ColorFilter.tint(color = CtTheme.colors.label)
    )
  }
}
