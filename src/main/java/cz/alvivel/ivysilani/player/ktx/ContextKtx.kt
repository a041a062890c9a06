/*
 * Unwraps a Context through each ContextWrapper's baseContext until a ComponentActivity turns up,
 * and returns null if the chain ends without one.
 */
package cz.alvivel.ivysilani.player.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.activity.ComponentActivity

internal tailrec fun Context.getActivity(): Activity? =
    when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
