/*
 * Builds the top-bar actions for the My screen from the screen state's edit-mode flag. Outside
 * edit mode it shows a settings icon and, when the selected tab has items, an overflow menu whose
 * single entry toggles edit mode. In edit mode, a confirm icon toggles it back instead. Tab index
 * 0 is checked against favorite shows and index 1 against watched content.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.ui.views.OverflowMenu
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

internal class MyContentTopBarActions(
    private val tabIndex: MutableState<Int>,
    private val favoriteShows: LazyPagingItems<FavoriteShow>?,
    private val watchedContent: LazyPagingItems<WatchedContent>?,
    private val state: MyScreenState,
    private val navigation: MyNavigation,
    private val viewModel: MyViewModel,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Show overflow menu only when the selected tab has some items
        val shouldShowOverflowMenu = (tabIndex.value == 0 && (favoriteShows?.itemCount ?: 0) > 0) ||
            (tabIndex.value == 1 && (watchedContent?.itemCount ?: 0) > 0)

        if (!state.isEditModeActive) {
            ToolbarIcon(
                iconResId = R.drawable.ic_settings,
                contentDescription = stringResource(R.string.my_to_profile),
                onClick = { navigation.onSettingsClick() }
            )

            if (shouldShowOverflowMenu) {
                OverflowMenu {
                    DropdownMenuItem(onClick = { viewModel.changeEditMode() }) {
                        Text(text = stringResource(R.string.my_edit))
                    }
                }
            }
        } else {
            // The confirm icon ignores item counts, so it stays visible in edit mode even if the
            // list becomes empty; it uses the same changeEditMode call as the menu entry.
            ToolbarIcon(
                iconResId = R.drawable.ic_confirm,
                contentDescription = stringResource(R.string.my_edit_done),
                onClick = { viewModel.changeEditMode() }
            )
        }
    }
}
