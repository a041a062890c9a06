package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder

/**
 * Lambdas held here are created once and reused on every recomposition instead of being
 * reallocated.
 */
object ComposableSingletons {
    object HomeBlockDetailScreen {
        // Grid item shown while the next page of block items is loading
        internal val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
            LoadingPlaceholder()
        }
    }
}
