/*
 * Holds the coroutine dispatchers for background and main-thread work as reassignable properties.
 */
package cz.alvivel.ivysilani.shared.core.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object AppDispatchers {
    var IO: CoroutineDispatcher = Dispatchers.IO
    var Main: CoroutineDispatcher = Dispatchers.Main
}
