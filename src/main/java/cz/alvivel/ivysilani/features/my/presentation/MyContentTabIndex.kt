/*
 * Returns a remembered mutable integer starting at 0 that survives recomposition, so values
 * written to it persist.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun MyContentTabIndex(): MutableState<Int> {
    return remember {
        mutableStateOf(0)
    }
}
