/*
 * Adds audio player expand, minimize and video-request callbacks to VideoPlayerNavigation.
 */
package cz.alvivel.ivysilani.player.presentation

interface AudioPlayerNavigation : VideoPlayerNavigation {
    fun onPlayerExpand()

    fun onPlayerMinimize()

    fun onVideoRequest(position: Long?)
}
