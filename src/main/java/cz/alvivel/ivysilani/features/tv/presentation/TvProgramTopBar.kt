/*
 * Top app bar for the TV program screen, with a localized title and one action icon whose click is
 * forwarded to the view model.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * Takes the view model only for use in the click handler.
 */
@Composable
fun TvProgramTopBar(viewModel: TvProgramViewModel) {
    // Status bar padding keeps the bar below the system status bar, and zero elevation drops its
    // shadow; every icon tap calls fetchData, with no debouncing.
    TopAppBar(
            modifier = Modifier.statusBarsPadding(),
            title = {
                Text(
                        text = stringResource(id = R.string.main_tab_tv_program),
                )
            },
            backgroundColor = CtTheme.colors.topBar,
            elevation = 0.dp,
            actions = {
                ToolbarIcon(
                        iconResId = R.drawable.ic_refresh,
                        contentDescription = stringResource(id = R.string.tv_program_refresh),
                        onClick = { viewModel.fetchData() }
                )
            })
}
