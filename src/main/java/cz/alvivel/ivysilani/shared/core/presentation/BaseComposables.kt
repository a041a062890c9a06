/*
 * Shared error UI: the public error screen picks a layout from the window size and delegates to a
 * private overload, which shows either a no-internet state or a generic error state built from the
 * exception's message. A separate alert dialog shows an error text with an OK button and keeps its
 * own open state.
 */
package cz.alvivel.ivysilani.shared.core.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.data.exception.NoInternetConnectionException
import cz.alvivel.ivysilani.shared.core.presentation.error.GeneralErrorStateContent
import cz.alvivel.ivysilani.shared.core.presentation.error.NoInternetErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun DefaultErrorState(
    error: Throwable,
    windowSize: WindowSize
) {
    // Compact windows fill the screen with padding, while wider windows center a fixed 450 dp
    // column inside a full-size scrollable box, so the content does not stretch across the whole
    // width.
    when (windowSize) {
        WindowSize.Compact -> {
            DefaultErrorState(
                error = error,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
            )
        }
        else -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                DefaultErrorState(
                    error = error,
                    modifier = Modifier
                        .width(450.dp)
                        .padding(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

@Composable
private fun DefaultErrorState(
    error: Throwable,
    modifier: Modifier
) {
    // Only the no-internet exception gets its own state; every other throwable falls through to
    // the generic content.
    if (error is NoInternetConnectionException) {
        NoInternetErrorState(modifier = modifier)
    } else {
        GeneralErrorStateContent(
            null,
            headlineText = stringResource(R.string.error_content_not_loaded),
            descriptionText = error.localizedMessage?.let { "\n $it" }
                ?: stringResource(R.string.error_unknown),
            modifier = modifier
        )
    }
}

@Composable
fun CommonErrorAlertDialog(text: String, open: Boolean) {
    // The dialog starts in the state given by the open flag, and once dismissed it stays closed
    // until that flag changes.
    val openDialog = remember(open) { mutableStateOf(open) }

    // Both a dismiss request and the OK button only flip this local state, so the caller gets no
    // callback when the dialog closes.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = { openDialog.value = false }
                ) {
                    Text(stringResource(R.string.common_ok))
                }
            },
            text = {
                Text(text = text, style = CtTheme.typography.body14)
            }
        )
    }
}
