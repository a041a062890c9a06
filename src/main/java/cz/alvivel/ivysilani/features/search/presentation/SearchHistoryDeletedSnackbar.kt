/*
 * Shows the confirmation snackbar after search history deletion, suspending until the snackbar
 * host dismisses it, so callers must launch it from a coroutine.
 */
package cz.alvivel.ivysilani.features.search.presentation

import android.content.Context
import androidx.compose.material.ScaffoldState
import cz.alvivel.ivysilani.R

internal suspend fun showSearchHistoryDeletedSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.search_delete_search_history_success)
    )
}
