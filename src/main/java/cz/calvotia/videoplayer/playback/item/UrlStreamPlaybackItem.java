/*
 * Plays one fixed url, which also serves as the key for the remembered position; a null url makes
 * the item invalid. Preparing can't fail and reports completion asynchronously on the handler.
 */
package cz.calvotia.videoplayer.playback.item;

import android.os.Handler;

import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.player.PlaybackJob;

/**
 * A stream with one known url, played as it is.
 */
public class UrlStreamPlaybackItem extends AbstractStreamPlaybackItem {
    protected String url;
    private boolean prepared;

    public UrlStreamPlaybackItem(Handler handler, String url, String title, boolean liveStream) {
        super(title, liveStream, handler, null);
        this.url = url;
    }

    /**
     * Nothing to resolve: the listener is told on the handler's next turn.
     */
    @Override
    public void prepare(final PrepareListener listener) {
        // The flag is set before posting, so isPrepared is already true when this call returns,
        // before the listener runs.
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlaybackItemPrepareComplete(UrlStreamPlaybackItem.this);
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isInvalid() {
        return url == null;
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public PlaybackJob createJobInstance(PlaybackSourceCriteria criteria, boolean mainJob) {
        // Main and timeshift jobs use the same url and differ only in the timeshift flag; criteria
        // are ignored and playback starts at offset 0.
        return new PlaybackJob(url, 0, false, liveStream, !mainJob, aspect);
    }
}
