/*
 * Draws the search screen's top bar as one row built from the screen state and view model it is
 * given. Only the keyword decides whether the clear icon shows, and a flag local to this
 * composable decides whether the overflow menu is open. The setter for that flag goes both to the
 * menu and to the menu items.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.search.presentation.model.SearchScreenState
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.OverflowMenuAutomaticClose
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * The search bar: the keyword field, a clear button while a keyword is typed and the overflow
 * menu with the playable filter and the history deletion.
 */
@Composable
internal fun SearchTopBarContent(
    screenState: SearchScreenState,
    viewModel: SearchViewModel,
    keyboardController: SoftwareKeyboardController?,
) {
    // Remembered across recompositions and starting closed; it is not kept in the screen state.
    val (showMenu, setShowMenu) = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the field all the width the icons leave, so it narrows when the clear
        // icon appears.
        Row(modifier = Modifier.weight(1f)) {
            SearchField(screenState, viewModel, keyboardController)
        }
        if (screenState.keyword.isNotEmpty()) {
            // The handler is remembered per view model, so it is rebuilt only when the view model
            // changes.
            ToolbarIcon(
                iconResId = R.drawable.ic_close,
                contentDescription = stringResource(R.string.general_close),
                onClick = remember(viewModel) { ClearSearchInputAction(viewModel) },
            )
        }
        OverflowMenuAutomaticClose(
            showMenu = showMenu,
            color = CtTheme.colors.onBackgroundAlternative,
            setShowMenu = setShowMenu,
        ) {
            SearchMenuItems(screenState, viewModel, setShowMenu)
        }
    }
}
