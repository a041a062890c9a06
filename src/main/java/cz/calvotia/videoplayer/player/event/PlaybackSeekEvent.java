/*
 * Adds a seek target to an event: lastOffset holds the position the seek left from and seekTo the
 * position it aims at, while the caller picks the event type.
 */
package cz.calvotia.videoplayer.player.event;

import cz.calvotia.videoplayer.player.PlaybackJob;

/**
 * Start or end of a seek from lastOffset to seekTo.
 */
public class PlaybackSeekEvent extends PlaybackEvent {
    private final int seekTo;

    public PlaybackSeekEvent(PlaybackEventType type, PlaybackJob currentJob, int lastOffset, int seekTo) {
        super(type, currentJob, lastOffset);
        this.seekTo = seekTo;
    }

    public int getSeekTo() {
        return seekTo;
    }

    @Override
    public String toString() {
        // The target is appended after the base description, so logs show both offsets.
        return super.toString() + "{seekTo=" + seekTo + '}';
    }
}
