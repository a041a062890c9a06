/*
 * Holds episode screen composable lambdas in a singleton object, so each is built once and reused
 * as the same instance: an empty slot, a white back chevron icon and a grid loading cell.
 */
@file:Suppress("ktlint:standard:function-naming")

package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder

object ComposableSingletonsEpisodeScreen {
    // Intentionally renders nothing.
    internal val lambda1: @Composable () -> Unit = {
    }

    /**
     * semantics(false) leaves child semantics unmerged while tagging the image as a Button for
     * accessibility, and the tint paints the drawable white whatever its own colors.
     */
    internal val backChevronIcon: @Composable () -> Unit = {
        Image(
            modifier =
                Modifier.semantics(false) {
                    role = Role.Button
                },
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = stringResource(R.string.general_close),
            colorFilter = ColorFilter.tint(color = Color.White),
        )
    }

    /**
     * The LazyGridItemScope receiver lets the lambda be passed straight as a grid item's content.
     */
    internal val loadingPlaceholderItem: @Composable LazyGridItemScope.() -> Unit = {
        LoadingPlaceholder()
    }
}
