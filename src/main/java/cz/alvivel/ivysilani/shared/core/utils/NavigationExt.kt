/*
 * Reports whether a destination is on the back stack by catching any exception from the lookup.
 */
package cz.alvivel.ivysilani.shared.core.utils

import androidx.navigation.NavController

internal fun NavController.isFragmentInBackStack(destinationId: Int) =
    try {
        getBackStackEntry(destinationId)
        true
    } catch (e: Exception) {
        false
    }
