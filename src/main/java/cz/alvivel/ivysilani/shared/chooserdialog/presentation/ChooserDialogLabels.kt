/*
 * Provides the chooser dialog's select and cancel button contents as reassignable composable
 * lambdas, which render localized strings in upper case within a RowScope.
 */
package cz.alvivel.ivysilani.shared.chooserdialog.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R

internal var selectLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.general_select).uppercase())
}

internal var cancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.general_cancel).uppercase())
}
