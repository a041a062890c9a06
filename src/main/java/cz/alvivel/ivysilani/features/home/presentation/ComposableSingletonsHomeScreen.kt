/*
 * Holds one shared composable lambda that renders LoadingPlaceholder as an item inside a lazy
 * list.
 */
package cz.alvivel.ivysilani.features.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder

internal object ComposableSingletonsHomeScreen {

  @JvmField
  val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
      LoadingPlaceholder()
  }
}
