/*
 * Holds fixed composable lambdas for the playback settings screen: the toolbar title text and two
 * full-width 8 dp spacers that run inside lazy list items.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * The title is resolved from a string resource during composition and styled with the theme's
 * toolbar typography.
 */
internal val playbackToolbarTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(
            id = R.string.settings_playback_subtitles_and_video_quality_and_sound,
        ),
        style = CtTheme.typography.toolbar,
    )
}

/**
 * Its receiver is LazyItemScope, so it can only be invoked inside a lazy list item.
 */
internal val firstItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
}

/**
 * Renders the same 8 dp spacer as firstItemSpacer, but is kept as a separate value.
 */
internal val secondItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
}
