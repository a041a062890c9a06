/*
 * Exception carrying a channel name, which also becomes its message.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

public class OnlyLivePlaybackAvailableException(
    val channel: String
) : Exception(channel)
