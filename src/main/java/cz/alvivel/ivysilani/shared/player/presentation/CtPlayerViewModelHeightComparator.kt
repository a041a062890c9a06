/*
 * Orders video tracks by height, ascending, so a track of height 480 sorts before one of 720.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import cz.alvivel.ivysilani.player.domain.VideoTrack

class CtPlayerViewModelHeightComparator : Comparator<VideoTrack> {
    override fun compare(o1: VideoTrack, o2: VideoTrack) = compareValues(o1.height, o2.height)
}
