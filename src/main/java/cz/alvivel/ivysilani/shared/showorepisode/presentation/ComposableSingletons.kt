/*
 * Supplies fixed grid item contents for the show or episode tabs: dividers, loading placeholders
 * and vertical spacers. Each value is a LazyGridItemScope extension lambda with no parameters, so
 * a lazy grid can take it directly as item content. The dividers read CtTheme.colors.divider when
 * composed.
 */
package cz.alvivel.ivysilani.shared.showorepisode.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder

/**
 * Holds the composable grid item lambdas of the show or episode tabs content,
 * so that equal instances are reused across recompositions.
 */
internal object ComposableSingletonsShowOrEpisodeTabsContent {
  val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
    Divider(
      color = CtTheme.colors.divider
    )
  }

  /**
   * Same divider as lambda_1, but with 14 dp of padding above it.
   */
  val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
    Divider(
      color = CtTheme.colors.divider,
      modifier = Modifier.padding(top = 14.dp)
    )
  }

  /**
   * lambda_3 and lambda_7 have identical bodies, each showing LoadingPlaceholder with its default
   * arguments.
   */
  val lambda_3: @Composable LazyGridItemScope.() -> Unit = {
    LoadingPlaceholder()
  }

  /**
   * Gives a 16 dp gap; lambda_5, lambda_6 and lambda_8 give 8 dp gaps.
   */
  val lambda_4: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(
        height = 16.dp
      )
    )
  }

  val lambda_5: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(
        height = 8.dp
      )
    )
  }

  val lambda_6: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(
        height = 8.dp
      )
    )
  }

  val lambda_7: @Composable LazyGridItemScope.() -> Unit = {
    LoadingPlaceholder()
  }

  val lambda_8: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(
        height = 8.dp
      )
    )
  }
}
