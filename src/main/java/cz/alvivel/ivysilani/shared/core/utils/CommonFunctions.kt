/*
 * Exposes fixed debug and beta build flags through internal accessor functions.
 */
package cz.alvivel.ivysilani.shared.core.utils

private val isBeta = false
private val isDebug = false
internal fun isDebug() = isDebug
internal fun isBeta() = isBeta
