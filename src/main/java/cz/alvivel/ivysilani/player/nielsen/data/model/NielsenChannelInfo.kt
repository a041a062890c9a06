/*
 * Carries the channel name sent as channelname when Nielsen play starts.
 */
package cz.alvivel.ivysilani.player.nielsen.data.model

data class NielsenChannelInfo(val channelName: String)
