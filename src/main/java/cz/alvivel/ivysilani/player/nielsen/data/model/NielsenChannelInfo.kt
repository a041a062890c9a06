package cz.alvivel.ivysilani.player.nielsen.data.model

/**
 * channelName is sent as "channelname" when playback is first reported.
 */
internal data class NielsenChannelInfo(val channelName: String)
