package cz.calvotia.videoplayer.player.event;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;

import cz.calvotia.videoplayer.player.PlaybackJob;

/**
 * Failure reported by the media player itself: what/extra codes and details (may be null).
 */
public class MediaPlayerError extends PlaybackError {
    private final int what;
    private final int extra;
    private final Bundle details;

    public MediaPlayerError(PlaybackJob currentJob, int lastOffset, int what, int extra, Bundle details) {
        super(currentJob, lastOffset);
        this.what = what;
        this.extra = extra;
        this.details = details;
    }

    /**
     * A renderer failure (ExoPlayer's what) or the framework player's unsupported-media code means
     * the device can't play this format.
     */
    public boolean isUnsupportedFormat() {
        return what == ExoPlaybackException.TYPE_RENDERER || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
    }

    @Override
    public String toReportString() {
        return String.format("%s (what %s, extra %s, details %s)", super.toReportString(), what, extra, details);
    }
}
