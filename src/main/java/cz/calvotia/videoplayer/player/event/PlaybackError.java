/*
 * Event of type PLAYBACK_FAILED. toReportString gives one line of text for reports, which
 * MediaPlayerError extends with its codes.
 */
package cz.calvotia.videoplayer.player.event;

import cz.calvotia.videoplayer.player.PlaybackJob;

/**
 * The job could not be played (PLAYBACK_FAILED).
 */
public class PlaybackError extends PlaybackEvent {

    public PlaybackError(PlaybackJob currentJob, int lastOffset) {
        super(PlaybackEventType.PLAYBACK_FAILED, currentJob, lastOffset);
    }

    public String toReportString() {
        PlaybackJob job = getCurrentJob();
        // A missing job is reported with "null" in place of the url.
        return String.format("Playback failed at offset %s of %s", getLastOffset(), job != null ? job.url : null);
    }
}
