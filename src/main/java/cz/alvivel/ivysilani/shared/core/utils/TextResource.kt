/*
 * Wraps text that is either a literal string or a string resource id, and can be resolved both
 * with a Context and inside Compose.
 */
package cz.alvivel.ivysilani.shared.core.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

sealed class TextResource {
    abstract fun resolve(context: Context): String
    @Composable
    abstract fun resolve(): String

    data class Raw(val text: String) : TextResource() {

        override fun resolve(context: Context): String = text

        @Composable
        override fun resolve(): String = text
    }

    data class Resource(@StringRes val resourceId: Int) : TextResource() {
        override fun resolve(context: Context): String = context.getString(resourceId)

        @Composable
        override fun resolve(): String = stringResource(resourceId)
    }
}
