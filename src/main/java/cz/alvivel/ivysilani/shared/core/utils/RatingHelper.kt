/*
 * Declares holding an activity and requesting an in-app review dialog, optionally delayed.
 */
package cz.alvivel.ivysilani.shared.core.utils

import android.app.Activity

internal interface RatingHelper {
    fun setActivity(activity: Activity)
    fun tryShowDialog(delayedFor: Long? = null)
}
