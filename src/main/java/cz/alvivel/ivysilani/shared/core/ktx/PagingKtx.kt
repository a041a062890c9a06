/*
 * Checks combined Paging load states, letting callers choose which of refresh, prepend and append
 * count, with prepend ignored by default.
 */
package cz.alvivel.ivysilani.shared.core.ktx

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * && binds tighter than ||, so each flag gates only its own state.
 */
fun CombinedLoadStates.isLoading(inRefresh: Boolean = true, inPrepend: Boolean = false, inAppend: Boolean = true) =
    inRefresh && refresh is LoadState.Loading || inPrepend && prepend is LoadState.Loading || inAppend && append is LoadState.Loading

fun CombinedLoadStates.isError(inRefresh: Boolean = true, inPrepend: Boolean = false, inAppend: Boolean = true) =
    inRefresh && refresh is LoadState.Error || inPrepend && prepend is LoadState.Error || inAppend && append is LoadState.Error

/**
 * Returns the first enabled error in the order refresh, prepend, append, or null when none of the
 * enabled states is an error.
 */
fun CombinedLoadStates.getError(inRefresh: Boolean = true, inPrepend: Boolean = false, inAppend: Boolean = true): Throwable? {
    (refresh as? LoadState.Error)?.error?.takeIf { inRefresh }?.let { return it }
    (prepend as? LoadState.Error)?.error?.takeIf { inPrepend }?.let { return it }
    (append as? LoadState.Error)?.error?.takeIf { inAppend }?.let { return it }
    return null
}
