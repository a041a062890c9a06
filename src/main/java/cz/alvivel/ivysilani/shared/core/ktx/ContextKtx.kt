/*
 * Reads the boolean resource that marks whether the device is a tablet.
 */
package cz.alvivel.ivysilani.shared.core.ktx

import android.content.Context
import cz.alvivel.ivysilani.R

fun Context.isTablet() = resources.getBoolean(R.bool.isTablet)
