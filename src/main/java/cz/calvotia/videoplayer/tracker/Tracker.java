package cz.calvotia.videoplayer.tracker;

import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;

/**
 * Measures playback. The playback controller passes events only for the items the tracker says it
 * tracks, to the listener it hands out.
 */
public interface Tracker {

    boolean tracksPlaybackItem(PlaybackItemInterface playbackItem);

    TrackerListener getTrackerListener();
}
