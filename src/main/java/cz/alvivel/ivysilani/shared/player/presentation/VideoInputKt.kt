/*
 * Mutates the requested start position and returns the same instance, keeping its type.
 */
@file:JvmName("VideoInputKt")

package cz.alvivel.ivysilani.shared.player.presentation

fun <T: VideoInput> T.withInitialPosition(positionMs: Long?): T {
    initialPositionRequestMs = positionMs
    return this
}
