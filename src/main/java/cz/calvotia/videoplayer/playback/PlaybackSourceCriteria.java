package cz.calvotia.videoplayer.playback;

/**
 * What a playback item should take into account when it picks the source of a job.
 */
public interface PlaybackSourceCriteria {
}
