/*
 * Defines a shared trash icon composable that gives screen readers a localized remove label and
 * tints itself with the Material theme's onSurface colour.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cz.alvivel.ivysilani.R

object ComposableSingletonsListItemComponents {

  // Remove icon exposed to accessibility as a button
  internal var removeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_trash),
      contentDescription = stringResource(R.string.general_remove),
      modifier = Modifier.semantics {
        // The Icon attaches no click handler itself, so this role only changes how accessibility
        // services announce it.
        this.role = Role.Button
      },
      tint = MaterialTheme.colors.onSurface
    )
  }
}
