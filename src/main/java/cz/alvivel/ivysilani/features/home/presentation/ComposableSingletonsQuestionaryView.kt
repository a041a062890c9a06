/*
 * Holds one shared composable that draws a grey-tinted close icon, described for accessibility by
 * the localized close text.
 */
package cz.alvivel.ivysilani.features.home.presentation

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

internal object ComposableSingletonsQuestionaryView {

  /**
   * The Button role only changes how accessibility services announce the image; this lambda itself
   * attaches no click handling.
   */
  @JvmField
  val closeIcon: @Composable () -> Unit = {
      Image(
          painter = painterResource(R.drawable.ic_close),
          contentDescription = stringResource(R.string.general_close),
          modifier = Modifier.semantics { this.role = Role.Button },
          colorFilter = ColorFilter.tint(grey50)
      )
  }
}
