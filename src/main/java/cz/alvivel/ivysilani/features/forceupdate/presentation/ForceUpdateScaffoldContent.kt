/*
 * Lays out the forced update screen from ForceUpdateScreenState. The status bar colour is set
 * first, then a centred column is built whose texts and button label all come from the state's
 * forceUpdate object. The button's click handler is a ForceUpdateOpenStoreAction holding the
 * current Context.
 */
package cz.alvivel.ivysilani.features.forceupdate.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton

/**
 * Title, message and the store button of the forced update. Nothing is shown while no update is
 * known.
 */
@Composable
internal fun ForceUpdateScaffoldContent(uiState: ForceUpdateScreenState, isDarkTheme: Boolean) {
    // Runs before the null check, so the status bar is coloured even while no update is known.
    // Dark icons are used when the theme is not dark.
    rememberSystemUiController().setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isDarkTheme
    )
    // Returning early emits nothing in this composition. Once forceUpdate becomes non-null, the
    // next recomposition shows the column.
    val forceUpdate = uiState.forceUpdate ?: return
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = forceUpdate.updateTitle,
            style = CtTheme.typography.header24,
            textAlign = TextAlign.Center
        )
        Text(
            text = forceUpdate.updateText,
            modifier = Modifier.padding(top = 12.dp),
            style = CtTheme.typography.body16,
            textAlign = TextAlign.Center
        )
        // A new action object is created on each recomposition, holding the Context read above.
        PrimaryButton(
            text = forceUpdate.updateButtonText,
            onClick = ForceUpdateOpenStoreAction(context),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        )
    }
}
