package cz.calvotia.videoplayer.player;

import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;

/**
 * One stream to be played by a player: where it is, where to start and how to treat it.
 * url and offset may be changed by the playback controller before the job is handed over.
 */
public class PlaybackJob {
    public String url;
    public int offset;
    public final boolean audioonly;
    public final boolean live;
    public final boolean timeshift;
    public final String aspect;
    /**
     * Criteria the url was really chosen by (may differ from the requested ones), or null.
     */
    public final PlaybackSourceCriteria realPlaybacSourceCriteria;

    public PlaybackJob(String url, int offset, boolean audioonly, boolean live, boolean timeshift, String aspect) {
        this(url, offset, audioonly, null, live, timeshift, aspect);
    }

    public PlaybackJob(String url, int offset, boolean audioonly, PlaybackSourceCriteria realPlaybacSourceCriteria,
                       boolean live, boolean timeshift, String aspect) {
        this.url = url;
        this.offset = offset;
        this.audioonly = audioonly;
        this.realPlaybacSourceCriteria = realPlaybacSourceCriteria;
        this.live = live;
        this.timeshift = timeshift;
        this.aspect = aspect;
    }

    /**
     * Copy of the job starting at another offset.
     */
    public PlaybackJob(PlaybackJob job, int offset) {
        this(job.url, offset, job.audioonly, job.realPlaybacSourceCriteria, job.live, job.timeshift, job.aspect);
    }

    @Override
    public String toString() {
        return "PlaybackJob{url=" + url + ", offset=" + offset + ", audioonly=" + audioonly + ", live=" + live
                + ", timeshift=" + timeshift + ", aspect=" + aspect + ", criteria=" + realPlaybacSourceCriteria + '}';
    }
}
